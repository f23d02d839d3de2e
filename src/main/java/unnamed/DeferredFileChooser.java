/*
 * Captures an onDialogAlternate call made while the owning tab is pending; run later passes the
 * callback, flag and the two strings, in the same order, to the owner's UI callbacks.
 */
package unnamed;

final class DeferredFileChooser implements Runnable {
    final boolean flag;
    final SimpleCallback request;
    final Tab owner;
    final String firstArg;
    final String secondArg;

    @Override
    public void run() {
        owner.tabManager.uiCallbacks.onDialogAlternate(request, flag, firstArg, secondArg);
    }

    DeferredFileChooser(Tab owner, SimpleCallback request, boolean flag,
                        String firstArg, String secondArg) {
        this.owner = owner;
        this.request = request;
        this.flag = flag;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
