package unnamed;

import android.support.v4.view.ViewPager;

/**
 * Follows a ProxyBrowserView's pager: when a scroll settles on another part, or the pager moves to
 * it at once with no scroll, that part becomes the current one.
 */
final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final ProxyBrowserView view;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    PagerChangeListener(ProxyBrowserView view, byte unused) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A move without scrolling reports no scroll state change.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        Tab part = view.pagerAdapter.getPart(view.pager.getCurrentItem());
        view.animating = false;
        if (part != null && part != view.currentPart) {
            view.switchToPart(part);
        }
    }
}
