/*
 * Gives a bubble its spawner bounds as the given view's current on-screen rectangle, recomputed on
 * each getBounds call.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

final class ViewSpawner implements BoundsProvider {
    final View spawnerView;
    final BubblePopup bubble;

    ViewSpawner(BubblePopup bubble, View spawnerView) {
        this.bubble = bubble;
        this.spawnerView = spawnerView;
    }

    @Override
    public final Rect getBounds() {
        return BubblePopup.getScreenRect(this.spawnerView);
    }
}
