/*
 * Event that carries one ShareData from ShareUrlHandler to ShareRequestHandler over EventBus.
 */
package unnamed;

public class ShareRequest {
    final ShareData data;

    public ShareRequest(ShareData share) {
        data = share;
    }
}
