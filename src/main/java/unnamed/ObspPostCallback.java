/*
 * Adapts an ObspCallback to the NativeHistory type that the client takes. post hands this object
 * to the client; calls to addRecord become onError, and calls to removeRecord deliver the
 * response.
 */
package unnamed;

import com.opera.base.ThreadUtils;

public class ObspPostCallback extends NativeHistory {
    private final ObspCallback callback;

    public ObspPostCallback(ObspCallback callback) {
        super();
        assert callback != null;
        this.callback = callback;
    }

    @Override
    public void addRecord(int code, String message) {
        // The code and message are dropped, so the callback learns only that the post failed.
        this.callback.onError();
    }

    @Override
    public void removeRecord(String response) {
        this.callback.onResponse(response);
    }

    public final void post(String url, String cookies, String content) {
        ThreadUtils.checkThread("ObspClient.httpPost");
        AppModule.instance.obspClient.httpPost(url, cookies, content, this);
    }
}
