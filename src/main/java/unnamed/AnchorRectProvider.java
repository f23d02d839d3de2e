/*
 * Gives the rectangle a bubble menu is placed against: the anchor view's screen bounds, shrunk by
 * one bookmark row height at both top and bottom.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

final class AnchorRectProvider implements BoundsProvider {
    final BookmarksPanel parent;
    final View anchor;

    AnchorRectProvider(BookmarksPanel parent, View anchor) {
        this.parent = parent;
        this.anchor = anchor;
    }

    @Override
    public final Rect getBounds() {
        int dimensionPixelSize = parent.context.getResources().getDimensionPixelSize(R.dimen.bookmark_item_height);
        Rect screenRect = BubbleMenu.getScreenRect(anchor);
        // inset with a positive dy moves both the top and the bottom edge inward, so a 300px-tall
        // view with a 100px row height keeps only its middle 100px.
        screenRect.inset(0, dimensionPixelSize);
        return screenRect;
    }
}
