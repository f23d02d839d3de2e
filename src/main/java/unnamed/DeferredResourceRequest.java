/*
 * Records an onDialogWithText call made while the owning tab is pending. When run, it sends the
 * callback, the flag and the title, message and button strings, in that order, to the owner's UI
 * callbacks.
 */
package unnamed;

final class DeferredResourceRequest implements Runnable {
    final boolean flag;
    final SimpleCallback request;
    final Tab owner;
    final String firstArg;
    final String secondArg;
    final String thirdArg;

    @Override
    public void run() {
        owner.tabManager.uiCallbacks
                .onDialogWithText(request, flag, firstArg, secondArg, thirdArg);
    }

    DeferredResourceRequest(Tab owner, SimpleCallback request, boolean flag, String firstArg,
                            String secondArg, String thirdArg) {
        this.owner = owner;
        this.request = request;
        this.flag = flag;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
}
