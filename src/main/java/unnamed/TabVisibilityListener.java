/*
 * Animator listener for the controller. When the animation starts, it clears the active mark and
 * resets the image. When it ends, it clears the mark again and dismisses the controller, but only
 * if a fade-in animation is still stored.
 */
package unnamed;

import android.animation.Animator;

final class TabVisibilityListener extends DefaultEventListener {
    final StartPageController host;

    TabVisibilityListener(StartPageController host) {
        this.host = host;
    }

    @Override
    public final void onAnimationStart(Animator event) {
        StartPageController.clearActive(host);
        host.resetImage();
    }

    @Override
    public final void onAnimationEnd(Animator event) {
        if (host.fadeInAnimation != null) {
            StartPageController.clearActive(host);
            host.dismiss();
        }

    }
}
