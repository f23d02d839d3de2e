/*
 * Supplies a bubble menu's anchor bounds from the anchor view's current screen rect, recomputed on
 * every call so the bounds follow the view.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

final class AnchorRectProvider2 implements BoundsProvider {

    final SavedPagesFragment fragment;
    final View anchorView;

    AnchorRectProvider2(SavedPagesFragment savedPagesFragment, View anchorView) {
        super();
        fragment = savedPagesFragment;
        this.anchorView = anchorView;
    }

    @Override
    public final Rect getBounds() {
        int offset = DeviceInfo2.getMainActivity().getResources().getDimensionPixelSize(2131689647);
        Rect rect = BubbleMenu.getScreenRect(this.anchorView);
        // Shrinks top and bottom by offset each, so a rect from 100 to 200 with offset 10 becomes
        // 110 to 190; the width is unchanged.
        rect.inset(0, offset);
        return rect;
    }
}
