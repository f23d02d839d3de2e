package unnamed;


/**
 * Runnable that later moves the tab part to the history entry at index (mode 1).
 */
final class DelayedPageLoad implements Runnable {
    final PageLoader owner;
    final int index;
    final int mode;

    DelayedPageLoad(PageLoader pageloader, int index) {
        this.owner = pageloader;
        this.index = index;
        this.mode = 1;
    }

    @Override
    public final void run() {
        if (this.owner instanceof Tab) {
            ((Tab) this.owner).goToOffset(this.index);
        }
    }
}
