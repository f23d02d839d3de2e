package unnamed;

import android.support.v4.view.ViewPager;

/**
 * A pager's page listener that is also told when a page goes out of view.
 */
public interface PageChangeCallback extends ViewPager.OnPageChangeListener {
    void hidePage(int index);

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
