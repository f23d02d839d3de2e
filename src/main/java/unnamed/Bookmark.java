package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every speed dial item: a link, a folder or a fixed cell, placed in a parent folder. It
 * keeps the cell state of its view and tells its change listeners what changed.
 */
public abstract class Bookmark {
    public FavoriteFolder parent;
    public FavoriteGridListener listener;
    public int state = CellState.NORMAL;
    public View cachedView;
    private final List<EntryChangeListener> changeListeners = new ArrayList<>();
    // Parent when the drag started; null while no drag is going on.
    private FavoriteFolder dragParent;
    private boolean movedOut;

    public abstract int getId();

    public abstract String getTitle();

    public abstract void setTitle(String title);

    public abstract String getUrl();

    /**
     * Key of the item in the thumbnail index.
     */
    public String getKey() {
        return getUrl();
    }

    /**
     * Id the pushed-content server gave this item, or 0 for an item the user made.
     */
    public int pushedId() {
        return 0;
    }

    public int getPositionId() {
        return pushedId();
    }

    public ItemViewType getViewType() {
        return ItemViewType.SINGLE_FAVORITE_VIEW_TYPE;
    }

    public final ItemViewType getType() {
        return getViewType();
    }

    public void bindView(Context context, View view) {
    }

    public void unbindView(View view) {
    }

    public void scheduleRefresh() {
        notifyChanged(ItemChange.UPDATED);
    }

    public boolean isFolder() {
        return false;
    }

    public int getBadgeType() {
        return BadgeType.ITEM;
    }

    public int getCount() {
        return 0;
    }

    /**
     * A child folder reports a change of its own children; it counts as an update of this item.
     */
    public void onChildChanged(FavoriteFolder child, int change) {
        notifyChanged(ItemChange.UPDATED);
        if (parent != null) {
            parent.onChildChanged(child, change);
        }
    }

    public void open() {
        onSelected();
    }

    public void onSelected() {
    }

    public boolean matches(String text, boolean exact) {
        return matchesTitle(text, exact);
    }

    public boolean contains(String text) {
        String url = getUrl();
        return text != null && url != null && url.contains(text);
    }

    /** Every caller (findByUrl, the speed dial bridge) passes an address: this matches the entry's URL. */
    public boolean matchesTitle(String title, boolean exact) {
        return hasUrl(title, exact);
    }

    public boolean matchesUrl(String url) {
        return url != null && url.equals(getUrl());
    }

    public boolean hasUrl(String url, boolean exact) {
        String own = getUrl();
        if (own == null || url == null) {
            return false;
        }
        return exact ? own.equals(url) : UrlUtils.stripSchemePrefix(own).equals(UrlUtils.stripSchemePrefix(url));
    }

    public boolean isRemovable() {
        return true;
    }

    public boolean isEditable() {
        return true;
    }

    public boolean isMovable() {
        return true;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    public boolean canMove() {
        return isMovable();
    }

    public boolean canFormFolder() {
        return !isFolder() && isMovable();
    }

    public boolean acceptsDrop() {
        return isMovable();
    }

    /**
     * Path of the thumbnail file, or null when the item has none.
     */
    public String getFilePath() {
        return null;
    }

    /**
     * Sets the cell state and tells the grid, which redraws the cell.
     */
    public void setState(int state) {
        if (state == CellState.DRAGGING && this.state != CellState.DRAGGING) {
            dragParent = parent;
            movedOut = false;
        }
        this.state = state;
        if (listener != null) {
            listener.onItemBound(this, state);
        }
    }

    /**
     * Ends a drag: remembers whether the item left the folder it was dragged from.
     */
    public void finishDrag() {
        movedOut = dragParent != null && dragParent != parent;
        dragParent = null;
    }

    public boolean wasMovedOut() {
        return movedOut;
    }

    /**
     * Shows the item again after its cell was detached.
     */
    public void activate() {
        setState(CellState.NORMAL);
    }

    public final void addListener(EntryChangeListener l) {
        if (!changeListeners.contains(l)) {
            changeListeners.add(l);
        }
    }

    public final void removeListener(EntryChangeListener l) {
        changeListeners.remove(l);
    }

    protected final void notifyChanged(int change) {
        for (EntryChangeListener l : new ArrayList<>(changeListeners)) {
            l.onItemChanged(this, change);
        }
    }

    public final void notifyThumbnailChanged() {
        notifyChanged(ItemChange.THUMBNAIL_CHANGED);
    }

    public final void notifyIconChanged() {
        notifyChanged(ItemChange.UPDATED);
    }

    public final void notifyTitleChanged() {
        notifyChanged(ItemChange.UPDATED);
    }

    public final void notifyPositionChanged() {
        notifyChanged(ItemChange.MOVED);
    }
}
