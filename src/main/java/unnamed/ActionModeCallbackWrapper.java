/*
 * Wraps an ActionMode.Callback for a NightModeWebView. Item clicks whose title the web view's
 * shouldInterceptUrl accepts are consumed here, and every other call goes to the wrapped callback.
 * Between create and destroy the wrapper keeps the web view's unusedFlag set, and the keyboard
 * event handler checks that flag before posting its show task.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.opera.android.browser.webview.NightModeWebView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class ActionModeCallbackWrapper implements ActionMode.Callback {

    private final ActionMode.Callback callback;
    final NightModeWebView webView;

    public ActionModeCallbackWrapper(NightModeWebView nightModeWebView, ActionMode.Callback callback) {
        webView = nightModeWebView;
        this.callback = callback;
    }

    /** {@inheritDoc} */
    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // A click returns true without reaching the wrapped callback only when the item and its
        // title are non-null and shouldInterceptUrl accepts the title text. Otherwise the wrapped
        // callback decides.
        return item != null && item.getTitle() != null
                && webView.shouldInterceptUrl(item.getTitle().toString())
                        ? true : callback.onActionItemClicked(mode, item);
    }

    /** {@inheritDoc} */
    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Mark that the action mode is shown.
        webView.unusedFlag = true;

        return callback.onCreateActionMode(mode, menu);
    }

    /** {@inheritDoc} */
    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        webView.unusedFlag = false;
        callback.onDestroyActionMode(mode);
    }

    /** {@inheritDoc} */
    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return callback.onPrepareActionMode(mode, menu);
    }
}
