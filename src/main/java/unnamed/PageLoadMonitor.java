package unnamed;

import android.webkit.WebSettings;

import com.opera.android.settings.SettingsManager;

import java.util.regex.Pattern;

/**
 * Holds back a page's network images on the older (non-Chromium) WebView until its first style
 * sheet or script has loaded, so the page text comes first. loadState: 0 idle, 1 page started,
 * 2 first such resource seen.
 */
final class PageLoadMonitor {
    final WebviewBrowserView tab;
    final Pattern resourcePattern = Pattern.compile("\\.(css|js)(\\?|#|$)");
    boolean enabled = true;
    boolean imagesBlocked;
    int loadState;
    String url;

    PageLoadMonitor(WebviewBrowserView tab) {
        this.tab = tab;
    }

    /** Lets images load again once the page's first resource has come in. */
    void apply(boolean started) {
        if (imagesBlocked && (loadState == 2 || !started)) {
            releaseImages();
        }
    }

    void reset() {
        if (imagesBlocked) {
            releaseImages();
        }
        loadState = 0;
        url = null;
    }

    private void releaseImages() {
        imagesBlocked = false;
        WebSettings settings = tab.webView.getSettings();
        settings.setBlockNetworkImage(!SettingsManager.getInstance().isLoadImagesOn());
    }
}
