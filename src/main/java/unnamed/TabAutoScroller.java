/*
 * Animates the list's parent scroll offset back to zero along the list's orientation. applyScroll
 * moves the parent and records the offset in scrollX or scrollY; animateScroll drives it from a
 * ValueAnimator, with ScrollStepListener calling applyScroll each frame and ScrollEndListener
 * re-enabling the list and clearing the animating flag.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.TabHVListView;

public final class TabAutoScroller {
    final TabHVListView listView;

    boolean animating;

    /**
     * Must be positive for animateScroll to do anything; zero or a negative value leaves the
     * offset as it is.
     */
    public int maxScroll;

    int scrollX;
    int scrollY;

    public TabAutoScroller(final TabHVListView tabs) {
        listView = tabs;

        scrollX = 0;
        scrollY = 0;
    }

    final void applyScroll(final int value) {
        final View parent = (View) listView.getParent();
        if (TabHVListView.getOrientation(listView) == LinearLayout.HORIZONTAL) {
            parent.scrollTo(value, 0);
            scrollX = value;
        } else {
            parent.scrollTo(0, value);
            scrollY = value;
        }
    }

    public final void animateScroll() {
        if (animating || 0 >= maxScroll) {
            return;
        }

        final int offset;
        if (TabHVListView.getOrientation(listView) == LinearLayout.HORIZONTAL) {
            offset = scrollX;
        } else {
            offset = scrollY;
        }

        if (0 == offset) {
            return; // list is already positioned
        }

        // Duration is the offset divided by the scroll factor, clamped to 50..350 ms; e.g. offset
        // 600 with factor 2 gives 300 ms, while offset 2000 gives 1000 and is cut to 350.
        final float duration = Math.min(Math.max(Math.abs(offset) / TabHVListView.getScrollFactor(listView), 50.0f), 350.0f);
        ValueAnimator animation = ValueAnimator.ofInt(new int[] {offset, 0});
        animation.setDuration((long) duration);
        animation.setInterpolator(TabHVListView.getSmoothInterpolator());
        animation.addUpdateListener(new ScrollStepListener(this));
        animation.addListener(new ScrollEndListener(this));

        // The list stays disabled until ScrollEndListener re-enables it when the animation ends.
        TabHVListView.setEnabledState(listView, false);
        animation.start();

        animating = true;
    }
    
    public final boolean isScrolled() {
       if (TabHVListView.getOrientation(listView) == LinearLayout.HORIZONTAL) {
           return (scrollX != 0);
       } else {
           return (scrollY != 0);
       }
    }
}
