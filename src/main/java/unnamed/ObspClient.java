package unnamed;

/**
 * The engine's HTTP client: posts content with the given header lines and answers through the
 * callback (removeRecord with the body, addRecord with an error). Runs in native code.
 */
public final class ObspClient {

    ObspClient() {
    }

    public native void httpPost(String url, String headers, String content, NativeHistory callback);
}
