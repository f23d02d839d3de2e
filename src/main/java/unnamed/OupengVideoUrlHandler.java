/*
 * Intercepts navigations to a custom video scheme and turns their query parameters into actions on
 * the owning VideoPlayManager: play a video, start a download, or record a white-list entry and
 * navigate to its page. shouldHandle is a cheap prefix test. shouldHandleLoad parses the URI,
 * nulls out video and page URLs that UrlUtils does not treat as URL-like, and dispatches on the
 * action parameter.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class OupengVideoUrlHandler implements UrlInterceptor {
    final VideoPlayManager owner;

    private OupengVideoUrlHandler(VideoPlayManager owner) {
        this.owner = owner;
    }

    OupengVideoUrlHandler(VideoPlayManager owner, byte flag) {
        this(owner);
    }

    @Override
    public final boolean shouldHandle(String nextUrl) {
        return !TextUtils.isEmpty(nextUrl) && nextUrl.startsWith("oupeng://video");
    }

    @Override
    public final boolean shouldHandleLoad(String nextUrl) {
        boolean handled = false;

        // Any exception, such as a null URL reaching startsWith, is swallowed and the load is
        // reported as not handled.
        try {
            if (nextUrl.startsWith("oupeng://video")) {
                VideoPlayManager manager = owner;
                Uri uri = Uri.parse(nextUrl);
                String action = uri.getQueryParameter("action");
                String actionUrl = Uri.decode(uri.getQueryParameter("video_url"));
                String backUrl = Uri.decode(uri.getQueryParameter("page_url"));
                String src = uri.getQueryParameter("player");
                String url = uri.getQueryParameter("type");
                boolean flag = "1".equals(uri.getQueryParameter(""));
                // A value that fails the URL check becomes null, so play receives a null URL and
                // the open branches skip when the page URL is empty.
                if (!UrlUtils.isUrlLike(actionUrl)) {
                    actionUrl = null;
                }
                if (!UrlUtils.isUrlLike(backUrl)) {
                    backUrl = null;
                }
                if ("play".equals(action)) {
                    manager.playVideo(actionUrl, src);
                } else if ("download".equals(action)) {
                    if ("".equals(url) && !TextUtils.isEmpty(actionUrl)) {
                        manager.startDownload(actionUrl);
                    }
                }
                else if ("open".equals(action)
                        || "open_and_play".equals(action)) {
                    if (!TextUtils.isEmpty(backUrl)) {
                        VideoDownloadItem item = new VideoDownloadItem(backUrl,
                                url, actionUrl, src, flag);
                        // The entry is stored before the navigation is posted, so a later lookup
                        // of backUrl can already find it.
                        manager.whiteList.addEntry(item);
                        EventBus.post(new NavigationRequest(backUrl, NavigationSource.Link));
                    }
                }
                // Every URL with the scheme prefix counts as handled, even for an unknown action
                // or when a branch's conditions fail.
                handled = true;
            }
        } catch (Exception e) {
        }
        return handled;
    }
}
