package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Dismisses the start page background once its fade-out has run.
 */
final class FadeOutListener extends AnimatorListenerAdapter {
    final StartPageController controller;

    FadeOutListener(StartPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        StartPageController.clearFadeOutAnimation(controller);
        controller.dismiss();
    }
}
