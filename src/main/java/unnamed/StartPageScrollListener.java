/*
 * Passes scroll events on to the StartPageContainerView's static helpers. Scroll-state changes are
 * always passed on. Settle and scroll events are passed on only when they come from the
 * container's own scroll view, so other observed scroll views are ignored.
 */
package unnamed;

import com.opera.android.custom_views.ObservableScrollView;
import com.opera.android.startpage.StartPageContainerView;

public final class StartPageScrollListener implements ObservableScrollCallback, ScrollSettledListener {
    final StartPageContainerView startPage;
    private StartPageScrollListener(StartPageContainerView startPage) {
        this.startPage = startPage;
    }

    public StartPageScrollListener(StartPageContainerView startPage, byte marker) {
        this(startPage);
    }


    @Override
    public final void onScrollStateChanged(int state) {
        StartPageContainerView.scrollToY(startPage, state);
    }

    @Override
    public final void onScrollSettled(ObservableScrollView view) {
        // Comparing by reference ties the callback to the single scroll view the container returns
        // right now.
        if (view == StartPageContainerView.getScrollView(startPage)) {
            StartPageContainerView.settleScrollView(startPage, view);
        }

    }

    @Override
    public final void onScrolled(ObservableScrollView view, int x, int y) {
        if (view == StartPageContainerView.getScrollView(startPage)) {
            StartPageContainerView.onScrolled(startPage, view, x, y);
        }

    }
}
