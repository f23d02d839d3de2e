/*
 * Serves the owner view's items list directly, without copying it, and builds every cell through
 * the owner's bindView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class ItemListAdapter2 extends BaseAdapter {
   final BaseItemListView owner;

   ItemListAdapter2(BaseItemListView owner) {
      this.owner = owner;
   }

   @Override
   public final int getCount() {
      return owner.items.size();
   }

   @Override
   public final Object getItem(int position) {
      Object item;
      // A position at or past the end returns null instead of throwing.
      if (position < owner.items.size()) {
         item = owner.items.get(position);
      } else {
         item = null;
      }

      return item;
   }

   @Override
   public final long getItemId(int position) {
      // Every item reports id 0, so ids cannot tell items apart.
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      return owner.bindView(position, convertView);
   }
}
