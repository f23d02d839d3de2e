/*
 * Connects a WebView's chrome callbacks to the owning WebviewBrowserView and its tab listener,
 * writing some results into the owner's fields (loadProgress, customView, customViewCallback,
 * fileChooserCallback). The tab receives JavaScript dialogs, geolocation prompts, new windows and
 * file choosers through small adapter classes that pass the user's answer back to the WebView's
 * result objects. When no listener is set, dialog and window callbacks return false so the WebView
 * applies its default behavior, and a geolocation request is denied. A fullscreen custom view goes
 * onto the activity's decor view, and only one can be shown at a time.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Chrome client of a WebviewBrowserView: hands load progress, titles, new windows, JavaScript
 * dialogs, geolocation prompts and file choosers to the view's tab, and shows a page's fullscreen
 * (custom) view over the activity.
 */
final class WebviewChromeClient extends WebChromeClient {
    final WebviewBrowserView owner;

    WebviewChromeClient(WebviewBrowserView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        owner.loadProgress = newProgress;
        if (owner.uiListener != null) {
            // The tab takes load progress through onScale, as a fraction of 1.
            owner.uiListener.onScale(newProgress / 100.0);
            if (newProgress >= 100) {
                // Loading has stopped (onFullscreenChanged carries the loading state).
                owner.uiListener.onFullscreenChanged(false);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title reaches the tab when the page is recorded.
        owner.recordCurrentPage();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (owner.browserManager == null || owner.uiListener == null) {
            return false;
        }
        // The child view's WebView goes into the transport, and sendToTarget must come after
        // setWebView so that the new window loads into it; the tab is told only afterwards.
        WebviewBrowserView child = (WebviewBrowserView) owner.browserManager.getController();
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(child.webView);
        resultMsg.sendToTarget();
        owner.uiListener.onTabAttached(child, isUserGesture);
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        // A close request only stops loading, and the view stays in place.
        owner.webView.stopLoading();
    }

    private String dialogTitle(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return TextUtils.isEmpty(host) ? "" : host;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (owner.uiListener == null) {
            return false;
        }
        // Returning true commits this client to answering the JsResult through the callback;
        // alert, confirm and beforeunload all use the same non-text dialog.
        owner.uiListener.onDialog(new JsDialogCallback(result), false, dialogTitle(url), message);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (owner.uiListener == null) {
            return false;
        }
        owner.uiListener.onDialog(new JsDialogCallback(result), false, dialogTitle(url), message);
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (owner.uiListener == null) {
            return false;
        }
        owner.uiListener.onDialog(new JsDialogCallback(result), false, dialogTitle(url), message);
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (owner.uiListener == null) {
            return false;
        }
        owner.uiListener.onDialogWithText(new JsDialogCallback(result), false, dialogTitle(url), message, defaultValue);
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (owner.uiListener == null) {
            // With no listener, the request is denied and the third argument false tells the
            // WebView not to remember the answer.
            callback.invoke(origin, false, false);
            return;
        }
        owner.uiListener.onPermissionRequest(PermissionType.GeolocationPermission, origin,
                new GeolocationAnswer(origin, callback));
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second custom view is dismissed at once through its own callback, and the first one
        // stays.
        if (owner.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        Activity activity = owner.activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Added to the decor view at MATCH_PARENT, it covers the whole window, including the
        // browser UI.
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        owner.customView = view;
        owner.customViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        View view = owner.customView;
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The fields are cleared before the callback runs, so a call back into this client from
        // onCustomViewHidden sees no custom view.
        CustomViewCallback callback = owner.customViewCallback;
        owner.customView = null;
        owner.customViewCallback = null;
        callback.onCustomViewHidden();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams params) {
        // The current tab is found only when the listener is a Tab with UI callbacks; otherwise
        // false is returned and the WebView handles the chooser itself.
        Tab2 tab = null;
        if (owner.uiListener instanceof Tab) {
            TabEventListener callbacks = ((Tab) owner.uiListener).tabManager.uiCallbacks;
            tab = callbacks != null ? callbacks.getCurrentTab() : null;
        }
        if (tab == null) {
            return false;
        }
        // Kept on the owner while the chooser is open; FileAnswer clears it when the files arrive.
        owner.fileChooserCallback = filePathCallback;
        String[] types = params.getAcceptTypes();
        String accept = types == null ? null : TextUtils.join(",", types);
        String capture = params.isCaptureEnabled() ? captureSource(types) : null;
        tab.openFileChooser(accept, capture, new FileAnswer(owner, filePathCallback));
        return true;
    }

    /** The capture source the accepted types ask for: camera, camcorder or microphone. */
    private static String captureSource(String[] types) {
        String joined = types == null ? "" : TextUtils.join(",", types);
        if (joined.contains("video/")) {
            return "camcorder";
        }
        if (joined.contains("audio/")) {
            return "microphone";
        }
        return "camera";
    }

    /**
     * Answers a JavaScript dialog: the dialogs' OK sends onAcceptWithText (confirm, with the
     * prompt's text), their cancel sends onAccept (cancel).
     */
    private static final class JsDialogCallback implements SimpleCallback {
        private final JsResult result;

        JsDialogCallback(JsResult result) {
            this.result = result;
        }

        @Override
        public void onAccept() {
            // Cancel answers every dialog kind, including a prompt, with no text.
            result.cancel();
        }

        @Override
        public void onAcceptWithText(String text) {
            // Only a prompt's result takes text, and any other dialog is simply confirmed.
            if (result instanceof JsPromptResult) {
                ((JsPromptResult) result).confirm(text);
            } else {
                result.confirm();
            }
        }
    }

    /** Answers the page's geolocation request. */
    private static final class GeolocationAnswer extends PermissionCallback2 {
        private final String origin;
        private final GeolocationPermissions.Callback callback;

        GeolocationAnswer(String origin, GeolocationPermissions.Callback callback) {
            this.origin = origin;
            this.callback = callback;
        }

        @Override
        public void grant() {
            // The third argument false means the WebView does not keep the grant for later
            // requests.
            callback.invoke(origin, true, false);
        }

        @Override
        public void deny() {
            callback.invoke(origin, false, false);
        }

        @Override
        public void ignore() {
            // Ignoring is answered the same way as a denial, so the page always gets an answer.
            callback.invoke(origin, false, false);
        }
    }

    /** Hands the chosen files to the page's file input. */
    private static final class FileAnswer implements FileChooserCallback {
        private final WebviewBrowserView owner;
        private final ValueCallback<Uri[]> callback;

        FileAnswer(WebviewBrowserView owner, ValueCallback<Uri[]> callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onFilesChosen(Uri[] files) {
            // The owner's field is cleared only if it still holds this callback, so a newer
            // chooser's callback is kept; the files are delivered either way.
            if (owner.fileChooserCallback == callback) {
                owner.fileChooserCallback = null;
            }
            callback.onReceiveValue(files);
        }
    }
}
