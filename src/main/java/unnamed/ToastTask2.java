/*
 * Shows a short themed toast with the page's message. It runs on the UI thread after
 * LinkJsBridge.showToastMessage posts it.
 */
package unnamed;

final class ToastTask2 implements Runnable {

    final LinkJsBridge bridge;
    final String message;

    ToastTask2(LinkJsBridge linkJsBridge, String message) {
        super();
        this.bridge = linkJsBridge;
        this.message = message;
        return;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // The application context is used, so the toast does not depend on the fragment's
        // activity.
        ThemedToast.makeText(DeviceInfo2.getAppContext(), this.message, ThemedToast.LENGTH_SHORT)
                .show();
        return;
    }

}
