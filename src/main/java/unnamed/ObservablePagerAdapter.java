package unnamed;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the app's pager adapters; the pagers that take one (CustomViewPager and its subclasses)
 * observe its data set through the support PagerAdapter.
 */
public abstract class ObservablePagerAdapter extends PagerAdapter {
}
