package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.opera.android.R;

/**
 * Cell maker for the small previews inside a folder cell: each shows its item's thumbnail, and a
 * tap on it goes to the folder cell.
 */
public final class DefaultPreviewProvider extends CellStateHelper {
    @Override
    protected int layoutFor(ItemViewType type) {
        return R.layout.speed_dial_preview_item;
    }

    @Override
    public View getView(Bookmark item, View view, ViewGroup parent) {
        View cell = super.getView(item, view, parent);
        cell.setClickable(false);
        cell.setLongClickable(false);
        return cell;
    }
}
