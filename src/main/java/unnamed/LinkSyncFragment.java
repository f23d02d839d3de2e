/*
 * Hosts the sync settings screen: a WebView showing a bundled page that talks to native code
 * through LinkJsBridge. An import posts the page's credentials over HTTP, and the response comes
 * back through the HttpCallback methods on the UI thread. Results return to the page as a call to
 * __OP__dispatch.syncFunc with the current syncId. The fragment also registers with NodeRegistry
 * as a SyncListener, so a one-off sync ends in onRemoteApplied. The mode field decides whether
 * back presses go to the page or close the fragment.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkSyncFragment extends Fragment
        implements View.OnClickListener, SyncListener, HttpCallback {

    /**
     * Set by LinkImportTask and SyncOnceTask and reset in onRemoteApplied. goBack reads it to
     * choose between the page's back handler and popping the fragment.
     */
    int mode;
    TextView titleView;
    String username;
    HttpRequest2 request;
    WebView webView;
    /**
     * Id the page uses to match a reply to its request. It is 0 when no reply is owed;
     * onRemoteApplied does nothing while it is 0.
     */
    int syncId;

    public LinkSyncFragment() {
        super();
        this.mode = FragmentState.IDLE;
        return;
    }

    /**
     * Cancels the request and detaches the callback, so a response that arrives late cannot reach
     * this fragment. Clearing the field makes the next import build a new request.
     */
    private void cancelRequest() {
        HttpRequest2 request = this.request;
        if (request != null) {
            request.cancel(true);
            this.request.setCallback((HttpCallback) null, (Handler) null);
            this.request = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                                   Bundle bundle) {
        View fragment = layoutInflater.inflate(R.layout.opera_link_fragment, container, false);
        fragment.findViewById(R.id.setting_title_back).setOnClickListener(this);

        ViewGroup settingLayout = (ViewGroup) fragment.findViewById(R.id.setting_layout);
        this.titleView = (TextView) fragment.findViewById(R.id.setting_title);
        this.titleView.setText(R.string.operalink_title);
        this.webView = WebSettingsHelper.createWebView(getActivity());

        // The WebView is tinted before the page loads, so night mode shows no white flash.
        if (SettingsManager.getInstance().isSettingOn("night_mode")) {
            this.webView.setBackgroundColor(getResources().getColor(R.color.night_mode_background_color));
        }

        // Registering makes NodeRegistry call onRemoteApplied after syncs; onDestroyView undoes
        // it.
        NodeRegistry.getInstance().registerLink(this);
        this.webView.setWebChromeClient(new LinkChromeClient(this));
        // 130 is View.FOCUS_DOWN. Focus lets the WebView receive the key events that
        // LinkKeyListener handles.
        this.webView.requestFocus(130);
        this.webView.setOnTouchListener(new LinkTouchListener(this));

        this.webView.getSettings().setJavaScriptEnabled(true);
        // Password saving is switched off because this page submits account credentials.
        WebSettingsHelper.setSavePasswordCompat(this.webView.getSettings(), Boolean.valueOf(false));
        // The page reaches the bridge under the global name OupengBrowser.
        this.webView.addJavascriptInterface(new LinkJsBridge(this), "OupengBrowser");

        settingLayout.addView(this.webView);
        this.webView.setOnKeyListener(new LinkKeyListener(this));
        this.webView.loadUrl("file:///android_asset/preinstall/webui/sync/operalink.html");
        return fragment;
    }

    /**
     * Fails fast with a toast and a null result when there is no network. Otherwise it needs both
     * username and password to be non-empty in the JSON. An existing request object is reused,
     * with its callback and headers set again. The reply arrives through onSuccess, onFailure or
     * onStatus.
     */
    void importAccount(int syncId, String data) {
        this.syncId = syncId;
        if (!IoUtils.isNetworkConnected(getActivity().getApplicationContext())) {
            ThemedToast.makeText(getActivity(), getResources().getString(R.string.operalink_error_network_error), ThemedToast.LENGTH_SHORT)
                    .show();
            // Network failure is still reported to the page, so the page's pending syncId callback
            // is resolved.
            dispatchSyncResult(null);
        } else {
            try {
                JSONObject payload = new JSONObject(data);
                this.username = payload.optString("username", "");
                String password = payload.optString("password", "");

                if (!TextUtils.isEmpty(this.username) && !TextUtils.isEmpty(password)) {
                    if (this.request == null) {
                        this.request = new HttpRequest2(DeviceInfo2.getAppContext(),
                                "https://sync.example/link");
                    }
                    this.request.setCallback(this, null);
                    this.request.method = HttpMethod.POST;
                    this.request.addHeader("Content-Type", "application/x-www-form-urlencoded");
                    this.request.addHeader("secret", SyncSecurity.getSecret());
                    this.request.addHeader("Cookie", UserAccountManager.getInstance().getCookie());
                    this.request.setBody(SyncSecurity.buildQuery(payload));
                    this.request.send();
                    return;
                }
            } catch (JSONException e) {
                // malformed input is reported as a failure below
            }
            // Reached when the JSON is malformed or either credential is missing or empty; the
            // page gets a null result.
            dispatchSyncResult(null);
        }
    }

    /**
     * Backslashes are escaped first so that the escapes added later are not doubled. Example: a'b
     * becomes a\'b; with the steps reversed it would become a\\'b, which closes the string early.
     * A null result is written by %s as the text null.
     */
    void dispatchSyncResult(String result) {
        // keep the value inside the single-quoted JavaScript string literal
        String escaped = result == null ? null : result.replace("\\", "\\\\")
                .replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        String formatMessage = String.format(Locale.US,
                "__OP__dispatch.syncFunc(%d, \'%s\')", this.syncId, escaped);

        // Clearing the id means later syncs do not reach the page until it issues a new id.
        this.syncId = 0;
        WebSettingsHelper.evalJavascript(this.webView, formatMessage);
        return;
    }

    @Override
    public final void sync(SyncCallback callback) {
        return;
    }

    final void goBack() {
        // In import or sync-once mode, the back press cancels any request and lets the page decide
        // what to do. The mode itself is not reset here. When idle, the fragment is popped.
        if (mode != FragmentState.IDLE) {
            cancelRequest();
            WebSettingsHelper.evalJavascript(webView, "__OP__dispatch.onBackKeyClick()");
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        return;
    }

    @Override
    public final void onStatus(int code, String message) {
        // The callbacks post to the WebView so that the follow-up work runs on the UI thread.
        this.webView.post(new PreferenceClearTask(this));
    }

    @Override
    public final void onSuccess(byte[] data, int offset, int size) {
        // Bytes are decoded with the platform default charset.
        String result = new String(data, offset, size);
        this.webView.post(new PreferenceResetTask(this, result));
        return;
    }

    @Override
    public final void onFailure(int error, String message) {
        this.webView.post(new PreferenceResetTask(this, null));
    }

    @Override
    public final void onRemoteApplied(boolean succ) {
        // Acts only when the page started a one-off sync and is still waiting for it. The mode is
        // set to IDLE before goBack, so on success goBack pops the fragment instead of calling the
        // page. On failure the page receives {"status": "error"} through syncFunc.
        if (this.syncId != 0 && this.mode == FragmentState.SYNC_ONCE) {
            SettingsManager.getInstance().setString("operalink_user_id", this.username);
            this.mode = FragmentState.IDLE;
            if (succ) {
                goBack();
            } else {
                String output = "{\"status\": \"";
                if (succ) {
                    output += "";
                } else {
                    output += "error";
                }
                output += "\"}";
                dispatchSyncResult(output);
            }
        }
    }

    @Override
    public final void reset() {
        return;
    }

    @Override
    public final void onDestroyView() {
        // The fragment unregisters and cancels before its views go away, so no sync or HTTP
        // callback reaches a torn-down WebView.
        NodeRegistry nodeInstance = NodeRegistry.getInstance();
        nodeInstance.unregisterLink(this);
        cancelRequest();
        super.onDestroyView();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.setting_title_back) {
            goBack();
        }
    }

    @Override
    public final void onDestroy() {
        // The WebView is removed from its parent before destroy() and the field is cleared, so
        // later code sees null instead of a destroyed view.
        if (this.webView != null) {
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }
}
