/*
 * Brings the title bar's stored visibleTitleHeight in line with the current visible title height,
 * scrolling the view by the difference. The title bar event listener posts it on the UI thread.
 */
package unnamed;

final class TitleHeightSyncTask implements Runnable {
    
    final TitleBarWebView titleBar;

    TitleHeightSyncTask(TitleBarWebView titleBarWebView) {
        titleBar = titleBarWebView;
    }

    /** {@inheritDoc} */
    @Override
    public final void run() {
        final int curHeight = titleBar.getVisibleTitleHeightCompat();
        if (curHeight != titleBar.visibleTitleHeight) {
            // For example, with a stored height of 20 and a current height of 50, it scrolls by 30
            // and stores 50.
            titleBar.scrollBy(0, curHeight - titleBar.visibleTitleHeight);
            titleBar.visibleTitleHeight = curHeight;
        }
    }
}
