/*
 * Stores an onConfirm call made while the owning tab is pending; run replays it on the owner's UI
 * callbacks with the callback, primary flag, title and second flag in their original order.
 */
package unnamed;

final class DeferredFormResubmit implements Runnable {
    final boolean flag;
    final boolean flag2;
    final SimpleCallback request;
    final String firstArg;
    final Tab owner;

    @Override
    public void run() {
        owner.tabManager.uiCallbacks.onConfirm(request, flag, firstArg, flag2);
    }

    DeferredFormResubmit(Tab owner, SimpleCallback request, boolean flag,
                      String firstArg, boolean flag2) {
        this.owner = owner;
        this.request = request;
        this.flag = flag;
        this.firstArg = firstArg;
        this.flag2 = flag2;
    }
}
