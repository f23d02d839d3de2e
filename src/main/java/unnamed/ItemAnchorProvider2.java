/*
 * Gives the bubble menu its anchor: the pressed cell's screen rectangle, shrunk vertically by a
 * dimension resource.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

final class ItemAnchorProvider2 implements BoundsProvider {
   final BaseItemListView owner;
   final View anchor;

   ItemAnchorProvider2(BaseItemListView owner, View anchor) {
      this.owner = owner;
      this.anchor = anchor;
   }

   @Override
   public final Rect getBounds() {
      int inset = owner.getContext().getResources().getDimensionPixelSize(2131689562);
      Rect bounds = BubbleMenu.getScreenRect(this.anchor);
      // Shrinks the top and bottom by `inset` each. Example: a cell 100 px tall with an inset of 8
      // leaves 84 px.
      bounds.inset(0, inset);
      return bounds;
   }
}
