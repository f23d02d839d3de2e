/*
 * Defines the long-press bubble menu with two entries given by string resource ids;
 * ItemMenuActionHandler switches on those same numbers.
 */
package unnamed;

import android.content.Context;

final class ItemMenu extends StringBubbleMenu {
   final BaseItemListView owner;

   ItemMenu(BaseItemListView owner, Context context) {
      super(context);
      this.owner = owner;
   }

   @Override
   protected final int[] getStringIds() {
      return new int[]{2131296487, 2131296486};
   }
}
