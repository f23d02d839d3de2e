/*
 * Holds a dialog request made while the owning tab is pending, so it can be replayed later; run
 * passes the callback, flag and both strings unchanged to onDialog on the owner's UI callbacks.
 */
package unnamed;

final class DeferredAuthRequest implements Runnable {
    final boolean flag;
    final SimpleCallback request;
    final Tab owner;
    final String firstArg;
    final String secondArg;

    @Override
    public void run() {
        owner.tabManager.uiCallbacks.onDialog(request, flag, firstArg, secondArg);
    }

    DeferredAuthRequest(Tab owner, SimpleCallback simplecallback,
                        boolean flag1, String title, String button) {
        this.owner = owner;
        request = simplecallback;
        flag = flag1;
        firstArg = title;
        secondArg = button;
    }
}
