/*
 * Registers the GameCenter bridge on a web view and provides the helpers shared with the tasks:
 * flattening PackageInfo into JSON arrays and reading a game id from a download's tag.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Locale;

import org.json.JSONArray;

public final class GameCenterPlugin implements WebViewExtension {

    private static void putStringOrEmpty(JSONArray dst, String val) {
        dst.put(val != null ? val : "");
    }

    /**
     * Appends five values in a fixed order: package name, versionCode, versionName,
     * targetSdkVersion, and the upper-cased SHA1 hex digest of the first signature. Null strings
     * and a missing signature become "". Always returns true.
     */
    public static boolean putPackageInfo(PackageInfo pi, JSONArray dst) {
        putStringOrEmpty(dst, pi.packageName);
        dst.put(pi.versionCode);
        putStringOrEmpty(dst, pi.versionName);
        dst.put(pi.applicationInfo.targetSdkVersion);
        String sig = null;
        Signature[] signs = pi.signatures;
        if (signs != null && signs.length > 0) {
            sig = DataUtils.hexDigest(signs[0].toByteArray(), "SHA1");
            if (sig != null) {
                sig = sig.toUpperCase(Locale.US);
            }
        } else {
            new StringBuilder("Can not find signature in package , name = ").append(pi.packageName);
            Logger.noOp();
        }
        putStringOrEmpty(dst, sig);
        return true;
    }

    public static boolean isGameCenterDownload(DownloadItem item) {
        long gcId = getGameCenterId(item);
        return gcId > 0L && item.getState() == DownloadState.FINISHED;
    }

    public static long getGameCenterId(DownloadItem item) {
        if (item instanceof WebviewDownloadItem) {
            WebviewDownloadItem webviewItem = (WebviewDownloadItem) item;
            String meta =  webviewItem.info.tag;
            // substring(10) drops the 10-character "GameCenter" prefix, so "GameCenter42" gives
            // 42, while a remainder that does not parse gives -1.
            if (!TextUtils.isEmpty(meta) && meta.startsWith("GameCenter")) {
                return CommonUtils.parseLongOrDefault(meta.substring(10), -1L);
            }
        }
        return -1L;
    }

    @Override
    public final int getPriority() {
        return WebViewScripts.GAME_CENTER;
    }

    @Override
    public final void attachTo(WebView webView) {
        // JavaScript must be enabled for the page to call the interface registered under the name
        // GameCenter.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new GameCenterJsInterface(webView), "GameCenter");
        DownloadManager2.getInstance();
    }
}
