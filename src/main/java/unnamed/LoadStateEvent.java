package unnamed;

/**
 * The load state of a tab changed.
 */
public final class LoadStateEvent {
    public final Tab2 tab;
    public final int state;

    public LoadStateEvent(Tab2 tab, int state) {
        this.tab = tab;
        this.state = state;
    }
}
