package unnamed;

import android.os.Handler;

/**
 * Runnable that later loads the page at index with a null URL and mode 1.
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
        PageLoader pageLoader = this.owner;
        Handler scheduler = this.owner.host.handler;
        pageLoader.load((String) null, this.index, this.mode);
    }
}
