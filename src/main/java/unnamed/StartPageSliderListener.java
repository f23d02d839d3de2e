/*
 * Animator update listener that reads the animator's float value on each frame and posts it twice
 * on the event bus. It goes once in a ScaleFlags with flags false and true, then once in a
 * FloatBox.
 */
package unnamed;

import android.animation.ValueAnimator;
import com.opera.android.startpage.StartPageContainerView;

public final class StartPageSliderListener implements ValueAnimator.AnimatorUpdateListener {
    final StartPageContainerView startPage;

    public StartPageSliderListener(StartPageContainerView startPage) {
        this.startPage = startPage;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Throws ClassCastException unless the animator produces Float values, as
        // ValueAnimator.ofFloat does.
        float floatValue = ((Float)animation.getAnimatedValue());
        EventBus.post(new ScaleFlags(floatValue, false, true));
        EventBus.post(new FloatBox(floatValue));
    }

}
