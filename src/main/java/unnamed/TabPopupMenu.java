/*
 * Popup menu with two fixed items, MenuAction.COPY_LINK and OPEN_IN_NEW_TAB, shown for a MenuModel
 * anchor.
 */
package unnamed;

import android.view.View;

import com.opera.android.OperaMainActivity;
import com.opera.android.custom_views.WrappingPopupMenu;

public class TabPopupMenu extends ContextMenuPresenter {
   public TabPopupMenu(ContextMenuCallback callback) {
      super(callback);
   }

   @Override
   public final WrappingPopupMenu showMenuAt(OperaMainActivity activity, View view, ContextMenuAnchor anchor) {
      // An anchor that is not a MenuModel throws ClassCastException.
      return this.buildMenu(activity, view, (MenuModel)anchor);
   }

   public final WrappingPopupMenu buildMenu(OperaMainActivity activity, View view, MenuModel menu) {
      this.clearItems();
      this.addItem(2131296491, MenuAction.COPY_LINK);
      this.addItem(2131296492, MenuAction.OPEN_IN_NEW_TAB);
      // Calls the superclass's showMenuAt, because this class's override would lead back into
      // buildMenu.
      return super.showMenuAt(activity, view, menu);
   }
}
