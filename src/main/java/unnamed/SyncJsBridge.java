/*
 * Exposes methods to JavaScript in the passport WebView page. JavaScript interface calls arrive on
 * a background thread. Methods that touch UI or account state therefore post a Runnable to a
 * shared main-thread handler and return at once. Getters for urls, user info, night mode, network
 * state and sync settings answer directly on the calling thread. Each posted task keeps this
 * bridge, and through it the PassportFragment host.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.opera.android.settings.SettingsManager;

import org.json.JSONException;
import org.json.JSONObject;

class SyncJsBridge extends Counter {
    /**
     * Shared by all instances and created once, on the main looper, in the static block.
     */
    private static final Handler mainHandler;
    final PassportFragment host;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    SyncJsBridge(final PassportFragment host) {
        // The host must be non-null, because posted tasks such as CloseTask dereference it later.
        assert host != null;
        this.host = host;
    }

    @JavascriptInterface
    public void close(final int n) {
        mainHandler.post(new CloseTask(this));
    }

    @JavascriptInterface
    public String getUrls() {
        // Returns a JSON string holding the gift center url, or null if building it fails.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gift_center", "http://gift.example/");
            return jsonObject.toString();
        } catch (JSONException ex) {
            return null;
        }
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Fields come from the account manager's stored profile; the page gets null if any put
        // fails.
        final JSONObject jsonObject = new JSONObject();
        try {
            UserAccountManager.getInstance();
            jsonObject.put("username", UserAccountManager.getUserName());
            UserAccountManager.getInstance();
            jsonObject.put("pending_credit", UserAccountManager.getCredit());
            jsonObject.put("last_logined_thirdparty", WebLoginProvider.getPlatformLabel());
            UserAccountManager.getInstance();
            jsonObject.put("head_portrait_url", UserAccountManager.getHeadPortraitUrl());
            return jsonObject.toString();
        } catch (JSONException ex) {
            return null;
        }
    }

    @JavascriptInterface
    public boolean isNightModeOn() {
        return SettingsManager.getInstance().isSettingOn("night_mode");
    }

    @JavascriptInterface
    public boolean isOnline() {
        return DeviceInfo.isNetworkConnected(DeviceInfo2.getAppContext());
    }

    @JavascriptInterface
    public void logEvt(final String s, final String s2) {
        mainHandler.post(new LogEventTask(this, s, s2));
    }

    @JavascriptInterface
    public void openUrlInBrowser(final String s, final boolean b) {
        // Empty urls are ignored and nothing is posted.
        if (!TextUtils.isEmpty(s)) {
            mainHandler.post(new OpenLinkRunnable(this, s, b));
        }
    }

    @JavascriptInterface
    public void passportRequest(final int n, final String s) {
        // Both arguments are handed unchanged to PassportActionRunnable on the main thread.
        mainHandler.post(new PassportActionRunnable(this, n, s));
    }

    @JavascriptInterface
    public void requestHeadPortrait(final int n, final int n2) {
        // n becomes the callback id for the picked image, and a non-zero n2 selects the camera.
        mainHandler.post(new HeadPortraitTask(this, n, n2));
    }

    @JavascriptInterface
    public void requestOpenPage(final String s, final int n) {
        if (!TextUtils.isEmpty(s)) {
            // Empty values are ignored and nothing is posted.
            mainHandler.post(new ToggleSettingRunnable(this, s, n));
        }
    }

    @JavascriptInterface
    public void showToastMessage(final String s) {
        mainHandler.post(new ToastTask(this, s));
    }

    @JavascriptInterface
    public void socialShare(final String s, final String s2, final String s3, final String s4) {
    }

    @JavascriptInterface
    public void syncClose() {
        mainHandler.post(new SyncBridgeResetRunnable(this));
    }

    @JavascriptInterface
    public void syncEnable(final String s, final boolean b) {
        mainHandler.post(new SetFlagRunnable(this, s, b));
    }

    @JavascriptInterface
    public String syncGetApiPath() {
        // Answered on the calling thread, not posted.
        return PassportUtils.getBaseUrl();
    }

    @JavascriptInterface
    public String syncGetOperaLinkImportUrl() {
        return PassportUtils.getOperaLinkUrl();
    }

    @JavascriptInterface
    public boolean syncIsEnabled(final String s) {
        return PassportUtils.isTabEnabled(s);
    }

    @JavascriptInterface
    public void updateUserInfoIfNeed(final String s) {
        try {
            // Only an avatar_url field is used. Missing or empty values and malformed JSON are
            // ignored, with no reply to the page.
            final String avatarUrl = new JSONObject(s).optString("avatar_url");
            if (!TextUtils.isEmpty(avatarUrl)) {
                mainHandler.post(new SaveAvatarRunnable(this, avatarUrl));
            }
        } catch (JSONException ex) {
        }
    }
}
