/*
 * Fallback page view that ProxyBrowserView.getCurrentPart creates on each call when there is no
 * current part or the part has no contents, so every delegated call there has a receiver. Commands
 * do nothing and queries answer false, 0 or null, with two exceptions: getLoadState asks the host
 * for its browser type, and isLoading reads the private_mode setting. Callers that take a view,
 * URL or history from it get null.
 */
package unnamed;

import android.view.View;

import com.opera.android.op.WebReferrerPolicy;
import com.opera.android.settings.SettingsManager;

final class NullBrowserPart implements PageView {
   final ProxyBrowserView view;

   /**
    * Holds only the owning view, which getLoadState uses to reach its host.
    */
   private NullBrowserPart(ProxyBrowserView view) {
      this.view = view;
   }

   /**
    * The byte argument is ignored; this is the constructor ProxyBrowserView calls.
    */
   NullBrowserPart(ProxyBrowserView view, byte unused) {
      this(view);
   }

   @Override
   public final void onResume() {
   }

   @Override
   public final void onPause() {
   }

   @Override
   public final void onStop() {
   }

   @Override
   public final void onDestroy() {
   }

   /**
    * Passes on the host's browser type even without contents, so ProxyBrowserView.getLoadState,
    * isStartPageMode and attachContents still see a real mode.
    */
   @Override
   public final int getLoadState() {
      return this.view.host.getBrowserType();
   }

   @Override
   public final void onReload() {
   }

   @Override
   public final void clearHistory() {
   }

   /**
    * No view exists, and ProxyBrowserView.getView passes this null on to its caller.
    */
   @Override
   public final View getView() {
      return null;
   }

   @Override
   public final boolean isFullscreen() {
      return false;
   }

   @Override
   public final void scrollTo(float x, float y) {
   }

   @Override
   public final void setZoom(int zoom, boolean text) {
   }

   @Override
   public final void handleEvent(EventListener evt, int arg1, int arg2) {
   }

   @Override
   public final void addListener(TabEventListener callback) {
   }

   @Override
   public final void addMenuHandler(ContextMenuPresenter handler) {
   }

   @Override
   public final void setLayer(TabList layer, boolean animate) {
   }

   public final void setCallback(PartCallback callback) {
   }

   @Override
   public final void addJavascriptInterface(Object object, String name) {
   }

   /**
    * Navigation requests are dropped, since there are no contents to load into.
    */
   @Override
   public final void openUrl(String url, NavigationSource origin) {
   }

   @Override
   public final void openUrlWithSource(String url, NavigationSource origin, String referer) {
   }

   @Override
   public final void loadUrl(String url, boolean reload, String referrer, String headers, WebReferrerPolicy policy, boolean userGesture) {
   }

   /**
    * False, so ProxyBrowserView.setCurrentPart skips onPause2 when this is the outgoing contents.
    */
   @Override
   public final boolean canGoBack2() {
      return false;
   }

   @Override
   public final boolean onTouchEvent(boolean first, boolean second, boolean third) {
      return false;
   }

   @Override
   public final void setOrientation(int orientation) {
   }

   @Override
   public final void setProgress(int progress) {
   }

   @Override
   public final void removeMenuHandler(ContextMenuPresenter handler) {
   }

   @Override
   public final boolean isUrlBlocked(String url) {
      return false;
   }

   @Override
   public final void hideFindBar() {
   }

   @Override
   public final void setProgress2(int progress) {
   }

   @Override
   public final void setSize(int size, int percent) {
   }

   @Override
   public final void setTitle(String title) {
   }

   public final void clearCache(boolean enabled) {
   }

   /**
    * No callback is attached, and setTabInfo ignores its argument.
    */
   @Override
   public final PartCallback getTabInfo() {
      return null;
   }

   @Override
   public final void setTopOffset(int topOffset) {
   }

   @Override
   public final void scrollToPosition(int x, int y) {
   }

   public final void setOfflineMode(boolean enabled) {
   }

   public final void setConnectionOverridesEnabled(boolean enabled) {
   }

   public final void stopScroll() {
   }

   @Override
   public final void setDisplayMode(int mode) {
   }

   @Override
   public final void setNightMode(boolean nightMode) {
   }

   @Override
   public final void setZoomEnabled(boolean enabled) {
   }

   /**
    * Null, because no page is loaded and there is no address to report.
    */
   @Override
   public final String getUrl() {
      return null;
   }

   @Override
   public final void setScrollAllowed(boolean scrollAllowed) {
   }

   /**
    * Zero, which ProxyBrowserView.openNewPart copies into a new temporary part through
    * setProgress2.
    */
   @Override
   public final int getScrollY() {
      return 0;
   }

   @Override
   public final void setScrollable(boolean scrollable) {
   }

   @Override
   public final void setFullscreenMode(boolean fullscreen) {
   }

   @Override
   public final boolean isFullscreen2() {
      return false;
   }

   @Override
   public final boolean isLoading2() {
      return false;
   }

   @Override
   public final int getProgress() {
      return 0;
   }

   @Override
   public final void onPause2() {
   }

   @Override
   public final void onResume2() {
   }

   /**
    * Answers from the private_mode setting alone: true whenever private mode is off, whatever the
    * page state.
    */
   @Override
   public final boolean isLoading() {
      return !SettingsManager.getInstance().isSettingOn("private_mode");
   }

   /**
    * Without contents there is no history list, so null is returned.
    */
   @Override
   public final TabList getTab() {
      return null;
   }

   @Override
   public final void onBack() {
   }

   @Override
   public final boolean canGoBack() {
      return false;
   }

   @Override
   public final boolean canGoForward() {
      return false;
   }

   @Override
   public final void stop() {
   }

   @Override
   public final void refresh() {
   }

   @Override
   public final boolean isSecure() {
      return false;
   }

   @Override
   public final void destroy() {
   }

   @Override
   public final void goBack() {
   }

   @Override
   public final void hideToolbar() {
   }

   @Override
   public final void showToolbar() {
   }

   @Override
   public final void clearSelection() {
   }

   @Override
   public final boolean savePage(String title) {
      return false;
   }

   @Override
   public final void goBackOrForward(int steps) {
   }

   @Override
   public final void goForward() {
   }

   @Override
   public final void pushHistoryState() {
   }

   @Override
   public final void setActive(boolean active) {
   }

   @Override
   public final void setFocusable(boolean focusable) {
   }

   @Override
   public final void setHasMediaPlaying(boolean playing) {
   }

   @Override
   public final void setNightMode2(boolean enabled) {
   }

   @Override
   public final void setSuspended(boolean suspended) {
   }

   @Override
   public final void setTabInfo(PartCallback partCallback) {
   }
}
