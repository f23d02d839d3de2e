/*
 * Finishes a start-page tab switch for StartPageController. It either hands the controller's
 * pending image straight to the holder's callback, or captures the browser base view into a bitmap
 * and decides whether to crop it to a tab-sized thumbnail. Before capturing, it makes the view
 * visible and forces a layout when needed. Then, unless the controller has another switch pending,
 * it resumes the presenter waiting as the current page, and also the adapter if it was marked
 * busy. When hiddenByUs is set, it turns an INVISIBLE root view GONE and clears that flag.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.opera.android.browser.webview.WebviewBrowserManager;
import com.opera.android.custom_views.ObservableScrollView;

final class TabSwitchTask implements Runnable {
    final StartPageController host;
    final int index;
    final TabHolder2 holder;

    TabSwitchTask(StartPageController host, TabHolder2 holder, int index) {
        this.host = host;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void run() {
        if (host.canShowStartPage()) {
            // No capture is taken here; the callback gets the stored image, which may be null.
            holder.callback.onEvent(host.pendingAction);
        } else {
            View view = DeviceInfo2.getMainActivity().findViewById(R.id.browser_base);
            // The original visibility is kept so it can be put back right after the capture call.
            int visibility = view.getVisibility();
            // isShown is false if the view or any ancestor is not visible, but only this view's
            // own visibility is changed.
            if (!view.isShown()) {
                view.setVisibility(View.VISIBLE);
            }

            View pageView = view.findViewById(R.id.startPageContainer);
            boolean withThumbnail = false;
            if (pageView != null) {
                ViewParent parent = pageView.getParent();
                // The container has not been laid out yet: force a layout pass before capturing.
                if (parent instanceof FullscreenPaddingLayout && ((FullscreenPaddingLayout) parent).getWidth() == 0) {
                    WebviewBrowserManager browserManager = (WebviewBrowserManager) view.findViewById(R.id.page);
                    browserManager.forceLayout();
                    browserManager.measure(View.MeasureSpec.makeMeasureSpec(browserManager.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(browserManager.getHeight(), View.MeasureSpec.EXACTLY));
                    browserManager.layout(browserManager.getLeft(), browserManager.getTop(), browserManager.getRight(), browserManager.getBottom());
                }

                int currentItem = host.pager.getCurrentItem();
                // Cropping is only considered when the current page is the one with item type 1
                // and the start page view is visible.
                if (currentItem == host.adapter.findItemPosition(1) && host.rootView.findViewById(R.id.startPage).getVisibility() == View.VISIBLE) {
                    ObservableScrollView scrollView = host.adapter.getPageScrollView(currentItem);
                    // It also requires that page to be scrolled to the very top while in portrait.
                    if (scrollView != null && scrollView.getScrollY() == 0 && DeviceInfo.isPortrait(DeviceInfo2.getMainActivity()))
                        withThumbnail = true;
                }
            }

            // ThumbnailCallback3 wraps the holder's callback and may crop the image before passing
            // it on.
            BitmapUtils.captureViewToBitmap(view, new ThumbnailCallback3(host, holder.callback, withThumbnail), 0);
            // Visibility is put back as soon as the capture call returns.
            view.setVisibility(visibility);
        }

        // The follow-up steps run only when showNextPending returns false.
        if (!host.showNextPending(index)) {
            if (host.currentPage != null) {
                host.currentPage.resume();
                // busy means TabPresenter.reload put off the adapter's resume; it is done here
                // once and the flag is cleared.
                if (host.busy) {
                    StartPagePagerAdapter.onResume();
                    host.busy = false;
                }

                host.currentPage = null;
            }

            if (host.hiddenByUs) {
                // Only an INVISIBLE root view is switched to GONE; a VISIBLE one is left as it is.
                if (host.rootView.getVisibility() == View.INVISIBLE) {
                    host.rootView.setVisibility(View.GONE);
                }

                StartPageController.clearHiddenByUs(host);
            }
        }
    }
}
