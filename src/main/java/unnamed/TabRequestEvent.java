package unnamed;

/**
 * A tab action was requested for the page.
 */
public final class TabRequestEvent {
    public final PageInfo pageInfo;

    public TabRequestEvent(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
