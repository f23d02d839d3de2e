/*
 * Per-frame update listener that maps one animated float onto the alpha of four view lists. Views
 * in alphaViews follow the value directly, reverseAlphaViews follow its complement, and the two
 * fade lists use staggered curves so fading out ends just as fading in begins.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.opera.android.actionbar.ActionBar;

import java.util.Iterator;
import java.util.List;

public final class ActionBarFadeListener implements ValueAnimator.AnimatorUpdateListener {

    final ActionBar actionBar;
    final List alphaViews;
    final List reverseAlphaViews;
    final List fadeInViews;
    final List fadeOutViews;

    public ActionBarFadeListener(ActionBar actionBar, List list1, List list2, List list3, List list4) {
        this.actionBar = actionBar;
        alphaViews = list1;
        reverseAlphaViews = list2;
        fadeInViews = list3;
        fadeOutViews = list4;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animatedValue) {
        float value = ((Float) animatedValue.getAnimatedValue()).floatValue();
        for (Iterator i = alphaViews.iterator(); i.hasNext(); IoUtils.setAlpha((View) i.next(), value));
        for (Iterator i = reverseAlphaViews.iterator(); i.hasNext(); IoUtils.setAlpha((View) i.next(), 1.0F - value));
        // Fade-in stays 0 up to value 0.25 and then rises to 1 at value 1; fade-out falls from 1
        // to 0 over 0 to 0.25. At 0.1: f1 = 0, f2 = 0.6; at 0.625: f1 = (2.5 − 1) / 3 = 0.5, f2 =
        // 0.
        float f1 = Math.max(0.0F, (value * 4F - 1.0F) / 3F);
        float f2 = Math.max(0.0F, 1.0F - value * 4F);
        for (Iterator i = fadeInViews.iterator(); i.hasNext(); IoUtils.setAlpha((View) i.next(), f1));
        for (Iterator iterator1 = fadeOutViews.iterator(); iterator1.hasNext(); IoUtils.setAlpha((View) iterator1.next(), f2));
    }
}
