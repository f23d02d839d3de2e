package unnamed;

import android.animation.Animator;

/**
 * Listener of the start page background's fade-in: when the fade-in ends (or is cancelled), the
 * finished animation is dropped and the fade-out starts.
 */
final class TabDetachListener extends DefaultEventListener {
    final StartPageController host;

    TabDetachListener(StartPageController host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator event) {
        StartPageController.clearFadeInAnimation(host);
        StartPageController.startFadeOut(host);
    }
}
