/*
 * When the watched animation ends, posts a TextAction carrying the string
 * download_confirm_fragment to the event bus for other code to act on.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DownloadConfirmListener extends AnimatorListenerAdapter {
    final MainEventHandler owner;

    DownloadConfirmListener(MainEventHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator state) {
        EventBus.post(new TextAction("download_confirm_fragment"));
    }
}
