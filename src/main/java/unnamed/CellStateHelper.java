/*
 * Builds and reuses the view of each speed dial cell and stores a ViewHolder3 in the cell's tag,
 * which ties the cell to its item. getView registers that holder as the item's change listener and
 * binds the item, so the static helpers can later read the item and its drag state back from any
 * cell. Taps and long presses on every cell it makes go to one shared listener, which forwards
 * them to the grid when the grid listener is a FavoriteGridView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.R;

/**
 * Makes and binds the cell views of speed dial items and keeps each cell's item and drag state in
 * the cell's tag.
 */
public class CellStateHelper {
    public FavoriteGridListener listener;
    public boolean nightMode;
    protected final int highlightColor;
    private final CellListener cellListener = new CellListener();

    public CellStateHelper() {
        this(0);
    }

    public CellStateHelper(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public static ViewHolder3 holderOf(View cell) {
        return (ViewHolder3) cell.getTag();
    }

    public static Bookmark getBookmark(View cell) {
        ViewHolder3 holder = holderOf(cell);
        return holder == null ? null : holder.item;
    }

    public static int getState(View cell) {
        Bookmark item = getBookmark(cell);
        // A cell with no holder, or a holder with no item yet, counts as NORMAL rather than
        // failing.
        return item == null ? CellState.NORMAL : item.state;
    }

    public static void setState(View cell, int state) {
        Bookmark item = getBookmark(cell);
        if (item != null) {
            item.setState(state);
        }
    }

    public int getTypeCount() {
        return ItemViewType.values().length;
    }

    protected int layoutFor(ItemViewType type) {
        switch (type) {
            case FOLDER_VIEW_TYPE:
                return R.layout.speed_dial_folder;
            case LEGACY_BOOKMARK_FOLDER_VIEW_TYPE:
                return R.layout.speed_dial_legacy_folder;
            default:
                return R.layout.speed_dial_item;
        }
    }

    /**
     * Reuses the given view when it was made for the same kind of item, else inflates a new one.
     */
    public View getView(Bookmark item, View view, ViewGroup parent) {
        ViewHolder3 holder = view == null ? null : holderOf(view);
        // A view is inflated anew when it has no holder or was made for another view type; for
        // example, a folder cell offered for a link item is not reused, since layoutFor gives the
        // two types different layouts.
        if (holder == null || holder.item == null || holder.item.getViewType() != item.getViewType()) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutFor(item.getViewType()), parent, false);
            holder = new ViewHolder3(this, view);
            view.setTag(holder);
            view.setOnClickListener(cellListener);
            view.setOnLongClickListener(cellListener);
        } else if (holder.item != item) {
            // The old item lets go of the reused view and stops notifying its holder; otherwise
            // changes to both items would reach the same cell.
            holder.item.unbindView(view);
            holder.item.removeListener(holder);
        }
        holder.item = item;
        // addListener ignores duplicates, so binding the same item again does not register the
        // holder twice.
        item.addListener(holder);
        bindView(parent.getContext(), view, item);
        applyNightMode(view, item.getViewType(), nightMode);
        return view;
    }

    protected void bindView(Context context, View view, Bookmark item) {
        item.bindView(context, view);
    }

    public void applyNightMode(View cell, ItemViewType type, boolean night) {
        // Night mode dims the cell to 60% opacity; day mode restores full opacity.
        cell.setAlpha(night ? 0.6f : 1f);
    }

    /**
     * A tap opens the cell's item; a long press lifts it on the grid, and once lifted the grid's
     * callback starts dragging it.
     */
    private final class CellListener implements View.OnClickListener, View.OnLongClickListener, LongPressCallback {
        @Override
        public void onClick(View cell) {
            Bookmark item = getBookmark(cell);
            if (item == null) {
                return;
            }
            // The grid sees the tap before the item is opened.
            if (listener instanceof FavoriteGridView) {
                ((FavoriteGridView) listener).onCellClick(cell);
            }
            if (item instanceof BasePresenterImpl) {
                ((BasePresenterImpl) item).onClick();
            } else {
                item.open();
            }
        }

        @Override
        public boolean onLongClick(View cell) {
            Bookmark item = getBookmark(cell);
            // Without a grid the long press is not consumed, so the view's default handling goes
            // on.
            if (item == null || !(listener instanceof FavoriteGridView)) {
                return false;
            }
            ((FavoriteGridView) listener).onCellLongPress(cell, item, this);
            return true;
        }

        @Override
        public void onLongPressed(View cell, Bookmark item) {
            if (listener instanceof FavoriteGridView) {
                ((FavoriteGridView) listener).onCellEvent(2, cell, item);
            }
        }
    }
}
