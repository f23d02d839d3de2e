package unnamed;

/**
 * A tab navigated to a page.
 */
public final class PageLoadEvent {
    public final Tab2 tab;
    public final Tab2 page;

    public PageLoadEvent(Tab2 tab) {
        this.tab = tab;
        this.page = tab;
    }
}
