/*
 * Page change listener that forwards pager scroll and selection events to the pager's tab
 * indicator, which is expected to be a NotifierTabStrip, so the strip's badge padding follows the
 * current page.
 */
package unnamed;

import com.opera.android.startpage.OupengStartPageViewPager;

public final class StartPageOnPageChangeListener extends PageChangeDispatcher2 {
    private static final boolean assertionsOff;
    final OupengStartPageViewPager pager2;

    static {
        // assertionsOff is true when assertions are disabled for OupengStartPageViewPager. The
        // indicator type check is then skipped, and a wrong indicator fails at the cast instead of
        // with an AssertionError.
        boolean z;
        if (OupengStartPageViewPager.class.desiredAssertionStatus()) {
            z = false;
        } else {
            z = true;
        }
        assertionsOff = z;
    }

    public StartPageOnPageChangeListener(OupengStartPageViewPager pager) {
        super(pager);
        this.pager2 = pager;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // A pager without an indicator gets only the base behaviour.
        if (this.pager2.tabIndicator != null) {
            if (assertionsOff || (this.pager2.tabIndicator instanceof NotifierTabStrip)) {
                NotifierTabStrip notifierTabStrip = (NotifierTabStrip) this.pager2.tabIndicator;
                // Passes the raw offset on; scrollPage decides itself when the next page counts as
                // current.
                notifierTabStrip.scrollPage(position, positionOffset);
                return;
            }
            throw new AssertionError();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        if (this.pager2.tabIndicator != null) {
            if (assertionsOff || (this.pager2.tabIndicator instanceof NotifierTabStrip)) {
                NotifierTabStrip notifierTabStrip = (NotifierTabStrip) this.pager2.tabIndicator;
                notifierTabStrip.selectPage(position);
                return;
            }
            throw new AssertionError();
        }
    }
}
