package unnamed;

/**
 * Scrolls the page by one step: down or up, repeated or first.
 */
public final class PageScrollEvent {
    public final boolean flag;
    public final boolean down;
    public final boolean repeated;

    public PageScrollEvent(boolean flag, boolean down, boolean repeated) {
        this.flag = flag;
        this.down = down;
        this.repeated = repeated;
    }
}
