package unnamed;

import android.support.v4.view.ViewPager;

/**
 * Hears page scrolls and selections of the app's view pagers; the same callbacks as the support
 * library's pager listener, so one can be handed to either.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
