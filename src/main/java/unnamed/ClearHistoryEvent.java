package unnamed;

/**
 * Asks the action bar to show (or, with hide, to hide) itself, animated or not, and then to run
 * the runnable. Without force, a loading tab keeps the bar as it is.
 */
public final class ClearHistoryEvent {
    public final Runnable runnable;
    public final boolean animate;
    public final boolean hide;
    public final boolean force;

    public ClearHistoryEvent(Runnable runnable, boolean animate) {
        this(runnable, animate, false, false);
    }

    public ClearHistoryEvent(Runnable runnable, boolean animate, boolean hide, boolean force) {
        this.runnable = runnable;
        this.animate = animate;
        this.hide = hide;
        this.force = force;
    }
}
