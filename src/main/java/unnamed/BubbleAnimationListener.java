package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the spawn bubble's intro and pulse end, the bubble fades out.
 */
final class BubbleAnimationListener extends AnimatorListenerAdapter {
    final MainEventHandler handler;

    BubbleAnimationListener(MainEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        handler.hideBubble(false);
    }
}
