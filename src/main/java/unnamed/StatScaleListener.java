/*
 * Animator update listener that sets the shared FavoriteStatView stat alpha from the animator's
 * current value and then redraws all stat views.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.opera.android.favorites.FavoriteStatView;

public final class StatScaleListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public final void onAnimationUpdate(ValueAnimator value) {
        // The animated value must be a Float, as an ofFloat animator gives, or the cast fails.
        FavoriteStatView.setStatAlpha(((Float) value.getAnimatedValue()).floatValue());
        FavoriteStatView.refreshAllStats();
    }
}
