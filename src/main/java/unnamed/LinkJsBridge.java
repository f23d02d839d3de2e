/*
 * Methods exposed to the settings page's JavaScript under the name given in
 * LinkSyncFragment.onCreateView. WebView calls them on its own background thread, so any work that
 * touches views is posted to the WebView's UI thread.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.opera.android.settings.SettingsManager;

final class LinkJsBridge extends Counter {

    final LinkSyncFragment fragment;

    LinkJsBridge(LinkSyncFragment linkSyncFragment) {
        super();
        this.fragment = linkSyncFragment;
        return;
    }

    @JavascriptInterface
    public final boolean isNightModeOn() {
        // Reads the setting straight from the bridge thread and returns it to the page
        // synchronously; nothing here touches a view.
        SettingsManager setMgr = SettingsManager.getInstance();
        return setMgr.isSettingOn("night_mode");
    }

    @JavascriptInterface
    public final void operaLinkImport(int syncId, String data) {
        // The page's sync id and raw JSON are handed over unchanged; parsing happens later in
        // LinkSyncFragment.importAccount.
        this.fragment.webView.post(new LinkImportTask(this, syncId, data));
        return;
    }

    @JavascriptInterface
    public final void showToastMessage(String message) {
        this.fragment.webView.post(new ToastTask2(this, message));
        return;
    }

    @JavascriptInterface
    public final void syncOnce(int id, String unused) {
        // The id is stored on the bridge thread before the task is posted, so it is already set
        // when the queued task starts the sync.
        this.fragment.syncId = id;
        this.fragment.webView.post(new SyncOnceTask(this));
        return;
    }
}
