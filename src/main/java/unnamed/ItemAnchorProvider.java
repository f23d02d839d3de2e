/*
 * Supplies the screen rectangle a bubble menu anchors to: the bounds of the row's action button,
 * shrunk vertically by a dimension resource.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;

import com.opera.android.history.OupengHistoryItemView;

public final class ItemAnchorProvider implements BoundsProvider {
    final OupengHistoryItemView itemView;

    public ItemAnchorProvider(OupengHistoryItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final Rect getBounds() {
        Resources resources = itemView.getContext().getResources();
        int anchorMargin = resources.getDimensionPixelSize(R.dimen.bubble_anchor_margin);
        Rect rect = BubbleMenu.getScreenRect(OupengHistoryItemView.getActionButton(itemView));
        // inset(0, m) moves the top down and the bottom up by m; a rect spanning 100 to 160 with m
        // of 8 spans 108 to 152, width unchanged.
        rect.inset(0, anchorMargin);
        return rect;
    }
}
