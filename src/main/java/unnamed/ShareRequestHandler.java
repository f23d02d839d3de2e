/*
 * EventBus subscriber, registered by SharedInstanceHolder, that turns each ShareRequest into a
 * ShareData2 event.
 */
package unnamed;

import android.text.TextUtils;

public final class ShareRequestHandler {
    final SharedInstanceHolder shareManager;

    private ShareRequestHandler(SharedInstanceHolder manager) {
        shareManager = manager;
    }

    public ShareRequestHandler(SharedInstanceHolder manager, byte unused) {
        this(manager);
    }

    @Subscribe
    public final void onShareRequest(ShareRequest request) {
        ShareData data = request.data;

        String img_url = data.imageUrl;
        String pageUrl = data.pageUrl;
        // Text plus the page URL, or the image URL when no page URL is set: text "Look", pageUrl
        // "", imgUrl "a.png" gives "Look a.png".
        String desc = data.text + " " + (TextUtils.isEmpty(pageUrl) ? img_url : pageUrl);
        String title = data.title;

        EventBus.post(new ShareData2(title, desc, img_url, pageUrl));
    }
}
