package unnamed;

import android.view.View;

/**
 * Ties a speed dial cell view to the item it shows and rebinds the view when the item changes.
 */
public final class ViewHolder3 implements EntryChangeListener {
    final CellStateHelper helper;
    final View view;
    Bookmark item;

    ViewHolder3(CellStateHelper helper, View view) {
        this.helper = helper;
        this.view = view;
    }

    @Override
    public final void onItemChanged(Bookmark changed, int change) {
        if (changed == item) {
            helper.bindView(view.getContext(), view, item);
        }
    }
}
