/*
 * NativePrefetch whose start hook rebuilds the owning PageStack's tab list by calling reload.
 */
package unnamed;

public final class PageStackUpdater extends NativePrefetch {
    final PageStack owner;

    private PageStackUpdater(PageStack pageStack) {
        owner = pageStack;
    }

    PageStackUpdater(PageStack pageStack, byte b) {
        this(pageStack);
    }

    @Override
    public final void start() {
        owner.reload();
    }
}
