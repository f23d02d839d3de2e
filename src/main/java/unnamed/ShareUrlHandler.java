package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class ShareUrlHandler implements UrlInterceptor {
    private static ShareUrlHandler instance;

    private ShareUrlHandler() {
    }

    public static ShareUrlHandler getInstance() {
        if (instance == null) {
            instance = new ShareUrlHandler();
        }
        return instance;
    }

    @Override
    public boolean shouldHandle(String url) {
        // The prefix check is case-sensitive, and a null or empty URL is rejected.
        return !TextUtils.isEmpty(url) && url.startsWith("oupeng://share");
    }

    @Override
    public boolean shouldHandleLoad(String url) {
        if (shouldHandle(url)) {
            // Uri.getQueryParameter throws UnsupportedOperationException for a non-hierarchical
            // URI; that case returns false with nothing created or posted.
            try {
                Uri uri = Uri.parse(url);

                // A missing parameter yields null, which the ShareData setters store as an empty
                // string.
                String title = uri.getQueryParameter("title");
                String text = uri.getQueryParameter("text");
                String imgUrl = uri.getQueryParameter("img_url");
                String pageUrl = uri.getQueryParameter("page_url");
                
                ShareData share = ShareData.create();
                share.setTitle(title);
                share.setText(text);
                share.setImageUrl(imgUrl);
                share.setPageUrl(pageUrl);

                EventBus.post(new ShareRequest(share));
                
                String currentUrl = DeviceInfo2.getMainActivity().tabManager.getActiveTab().getCurrentUrl();
                EventBus.post(new KeyValue("web_page", currentUrl));
                
                return true;
                
            } catch (UnsupportedOperationException e) {
                // Simply return false
            }
        }
        return false;
    }

}
