/*
 * A click on the popup dismisses it as cancelled, then reports an outside click to the cancel
 * listener when one is set.
 */
package unnamed;

import android.view.View;

final class BubbleClickListener implements View.OnClickListener {
    final BubblePopup bubble;

    BubbleClickListener(BubblePopup bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onClick(View v) {
        this.bubble.dismissWithCancel();
        if (this.bubble.cancelListener != null) {
            this.bubble.cancelListener.onOutsideClick();
        }

    }
}
