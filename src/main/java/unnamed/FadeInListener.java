package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the start page background's fade-in; a cancelled fade-in dismisses the background.
 */
final class FadeInListener extends AnimatorListenerAdapter {
    final StartPageController controller;
    private boolean cancelled;

    FadeInListener(StartPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        StartPageController.clearFadeInAnimation(controller);
        if (cancelled) {
            controller.dismiss();
        }
    }
}
