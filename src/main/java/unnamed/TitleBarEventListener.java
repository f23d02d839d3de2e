package unnamed;

import com.opera.base.ThreadUtils;

/**
 * Event bus subscriber for one TitleBarWebView. The byte constructor only forwards.
 */
final class TitleBarEventListener {

    final TitleBarWebView titleBar;

    private TitleBarEventListener(TitleBarWebView titleBarWebView) {
        titleBar = titleBarWebView;
    }

    TitleBarEventListener(TitleBarWebView titleBarWebView, byte b) {
        this(titleBarWebView);
    }

    /**
     * Syncs the visible title height after the overlay animation stops.
     *
     * @param event
     *            The event.
     */
    @Subscribe
    public final void onLayoutEvent(ClearHistoryEvent event) {
        if (WebSettingsHelper.isChromiumWebView && titleBar.stopOverlayAnimation()) {
            // The sync runs later on the UI thread, and only if an overlay animation was actually
            // stopped.
            ThreadUtils.postOnUiThread(new TitleHeightSyncTask(titleBar));
        }
    }

    /**
     * Hides or shows title bar on fullscreen change.
     *
     * @param event
     *            Instance of {@link FlagCarrier}.
     */
    @Subscribe
    public final void onFullscreenEvent(FlagCarrier event) {
        titleBar.setFullscreen(event.enabled);
        if (WebSettingsHelper.isChromiumWebView) {
            // Fullscreen changes the visible title height, so the sync runs afterwards on the UI
            // thread.
            ThreadUtils.postOnUiThread(new TitleHeightSyncTask(titleBar));
        }
    }
}
