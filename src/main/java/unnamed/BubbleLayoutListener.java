/*
 * On each global layout pass, refreshes the bubble's spawner rectangle; once dismiss has cleared
 * the spawner, the listener removes itself instead.
 */
package unnamed;

import android.view.ViewTreeObserver;

final class BubbleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BubblePopup bubble;

    BubbleLayoutListener(BubblePopup bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.bubble.spawner == null) {
            this.bubble.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            this.bubble.updateSpawnerRect();
        }

    }
}
