/*
 * When the animation ends, dismisses the owner's bubble if one is showing and clears the
 * reference, so a later end event finds null and does nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PanelHideListener extends AnimatorListenerAdapter {
    final MainEventHandler owner;

    PanelHideListener(MainEventHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator state) {
        if (this.owner.bubble != null) {
            this.owner.bubble.dismiss();
            this.owner.bubble = null;
        }
    }
}
