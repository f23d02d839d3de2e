/*
 * Runnable that replays StartPageController.requestShow with the captured page, callback and
 * index. deferNavigate posts it to a Handler so the request is retried on a later message instead
 * of right away.
 */
package unnamed;

final class DeferredNavigateRunnable implements Runnable {

    final StartPageController controller;
    final TabPresenter page;
    final EventListener callback;
    final int index;

    DeferredNavigateRunnable(StartPageController controller, TabPresenter page, EventListener callback, int index) {
        this.controller = controller;
        this.page = page;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void run() {
        this.controller.requestShow(this.page, this.callback, this.index);
    }
}
