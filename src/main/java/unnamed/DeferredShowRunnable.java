/*
 * Runnable that calls StartPageController.showPage with a captured request and index. requestShow
 * posts it when the page is still being restored by the pager.
 */
package unnamed;

final class DeferredShowRunnable implements Runnable {

    final StartPageController controller;
    final TabHolder2 request;
    final int index;

    DeferredShowRunnable(StartPageController controller, TabHolder2 request, int index) {
        this.controller = controller;
        this.request = request;
        this.index = index;
    }

    @Override
    public final void run() {
        this.controller.showPage(this.request, this.index);
    }
}
