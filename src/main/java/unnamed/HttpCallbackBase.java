/*
 * Default callback for PcsDownloadManager.request, with success and failure handlers that do
 * nothing, for subclasses to override. onStatus is final and ignores status updates. A plain
 * instance built with null serves as a callback that discards the reply.
 */
package unnamed;

class HttpCallbackBase implements HttpCallback {

    protected final TaskCallback callback;

    HttpCallbackBase(TaskCallback taskCallback) {
        callback = taskCallback;
    }


    @Override
    public void onFailure(int i, String s) {
        if (callback != null) {
            TaskCallback callback1 = callback;

        }
    }

    @Override
    public void onSuccess(byte abyte0[], int i, int j) {
    }

    @Override
    public final void onStatus(int i, String s) {
    }
}
