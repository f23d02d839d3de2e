package unnamed;

import android.animation.Animator;

final class TabDetachListener extends DefaultEventListener {
    final StartPageController host;

    TabDetachListener(StartPageController host) {
        this.host = host;
    }

    /**
     * The tab is released before visibility is recomputed, so the update sees the released state.
     */
    @Override
    public final void onAnimationEnd(Animator event) {
        StartPageController.enableInteraction(host);
        StartPageController.startFadeOut(host);
    }
}
