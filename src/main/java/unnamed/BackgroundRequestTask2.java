/*
 * Runnable posted by BrowserJsInterface.backgroundRequest; when run on the UI thread it hands the
 * page-supplied request string to IoUtils.executeRequest.
 */
package unnamed;

final class BackgroundRequestTask2 implements Runnable {
    final BrowserJsInterface owner;
    final String request;

    BackgroundRequestTask2(BrowserJsInterface jsInterface, String s) {
        owner = jsInterface;
        request = s;
    }

    @Override
    public final void run() {
        IoUtils.executeRequest(request);
    }
}
