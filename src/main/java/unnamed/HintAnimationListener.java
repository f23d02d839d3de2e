package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.opera.android.BottomNavigationBar;

/**
 * Hides the bottom bar's hint when its animation ends and forgets the animator.
 */
final class HintAnimationListener extends AnimatorListenerAdapter {
    final BottomNavigationBar bar;
    final View hintView;

    HintAnimationListener(BottomNavigationBar bar, View hintView) {
        this.bar = bar;
        this.hintView = hintView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        hintView.setVisibility(View.GONE);
        if (bar.hintAnimator == animation) {
            bar.hintAnimator = null;
        }
    }
}
