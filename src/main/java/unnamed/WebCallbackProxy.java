/*
 * Buffers page events for a BrowserTabController: title, loading state and media state are only
 * recorded as they arrive. flush passes them to the owner, along with an update and a pending
 * reload, but only while the owner is active. Each form, dialog, confirmation and permission event
 * flushes first, so the owner acts on current state, and then forwards the event. Progress and
 * navigation-state changes go through at once; the remaining callbacks are ignored.
 */
package unnamed;

import com.opera.android.op.WebMediaPlayState;

final class WebCallbackProxy implements TabEventListener {
    /**
     * Latest loading state from onLoadingChanged, passed on by flush.
     */
    boolean pendingFlag;
    /**
     * Set by onPageStarted; while it is set, each flush with an active owner sets the owner's
     * pendingReload.
     */
    boolean pendingDone;
    final BrowserTabController owner;
    String pageTitle;
    /**
     * Recorded by onUrlChanged, starting from the owner's displayUrl; flush does not pass it on.
     */
    String pageUrl;
    WebMediaPlayState mediaState;

    WebCallbackProxy(BrowserTabController owner) {
        this.owner = owner;
        this.pageTitle = "";
        this.pageUrl = owner.displayUrl;
        this.mediaState = WebMediaPlayState.MediaInactive;
    }

    // Pushes the buffered state to the owner once it is active
    private void flush() {
        // While the owner is inactive nothing is sent, and the buffered values wait for a later
        // flush.
        if (this.owner.active) {
            this.owner.onTitleChanged(this.pageTitle);
            this.owner.onLoadingChanged(this.pendingFlag);
            this.owner.onMediaStateChanged(this.mediaState);
            this.owner.dispatchUpdate();
            if (this.pendingDone) {
                this.owner.pendingReload = true;
            }
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onScale(double scale) {
        // Not buffered: the owner's progress is updated and dispatched right away.
        this.owner.progress = scale;
        this.owner.dispatchProgress(scale);
    }

    @Override
    public final void onSelectionChanged(int left, int top, int right, int bottom, float x, float y, int start, int end) {
    }

    @Override
    public final void onFormSubmit(int id, String first, String second, String third, boolean firstFlag, boolean secondFlag) {
        this.flush();
        this.owner.onFormSubmit(id, first, second, third, firstFlag, secondFlag);
    }

    @Override
    public final void onTabAttached(TabController controller, boolean attached) {
    }

    @Override
    public final void onDialog(SimpleCallback callback, boolean flag, String title, String message) {
        this.flush();
        this.owner.onDialog(callback, flag, title, message);
    }

    @Override
    public final void onDialogWithText(SimpleCallback callback, boolean flag, String title, String message, String defaultText) {
        this.flush();
        this.owner.onDialogWithText(callback, flag, title, message, defaultText);
    }

    @Override
    public final void onConfirm(SimpleCallback callback, boolean flag, String message, boolean checked) {
        this.flush();
        this.owner.onConfirm(callback, flag, message, checked);
    }

    @Override
    public final void onDialogRequested(DialogFactory factory) {
        this.flush();
        this.owner.onDialogRequested(factory);
    }

    @Override
    public final void onContextMenuRequested(MenuModel menu) {
    }

    @Override
    public final void onPermissionRequest(PermissionType type, String origin, PermissionCallback2 callback) {
        this.flush();
        this.owner.onPermissionRequest(type, origin, callback);
    }

    @Override
    public final void onMediaStateChanged(WebMediaPlayState state) {
        this.mediaState = state;
    }

    @Override
    public final void onTitleChanged(String title) {
        this.pageTitle = title;
    }

    @Override
    public final void onDownloadRequested(String url, String mimeType, PermissionCallback callback) {
    }

    @Override
    public final void onFullscreenChanged(boolean fullscreen) {
        // Leaving fullscreen flushes first, so the owner has the buffered state before the change
        // is reported.
        if (!fullscreen) {
            this.flush();
        }
        // owner.visible mirrors the fullscreen flag, and the owner hears only real changes: true
        // followed by true notifies once.
        if (fullscreen != this.owner.visible) {
            this.owner.visible = fullscreen;
            this.owner.onFullscreenChanged(fullscreen);
        }
    }

    @Override
    public final boolean onKeyEvent(ContextMenuResult event) {
        // Returning false leaves the event unhandled here.
        return false;
    }

    @Override
    public final boolean shouldOverrideUrl(String url, boolean first, boolean second) {
        // Always false, so this proxy never overrides URL loading.
        return false;
    }

    @Override
    public final void onPageFinished() {
    }

    @Override
    public final void onDialogAlternate(SimpleCallback callback, boolean flag, String title, String message) {
        this.flush();
        this.owner.onDialogAlternate(callback, flag, title, message);
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        this.pendingFlag = loading;
    }

    @Override
    public final void onPageStarted() {
        this.pendingDone = true;
    }

    @Override
    public final void onSecureChanged(boolean secure) {
    }

    @Override
    public final void onNavigationStateChanged() {
        // Paging buttons update immediately, without waiting for a flush.
        this.owner.fragment.updatePagingButtons();
    }

    @Override
    public final void onUrlChanged(String url) {
        this.pageUrl = url;
    }

    @Override
    public final Tab2 getCurrentTab() {
        return this.owner;
    }
}
