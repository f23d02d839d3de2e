/*
 * Holds a folder bookmark's ordered child bookmarks and its registered listeners. Adding, removing
 * or moving a child first updates the list and the child's parent link. It then notifies this
 * folder's listeners and reports the change kind to the parent folder through onChildChanged, so
 * changes travel up the tree. bindView hands the view's preview a new adapter over this folder and
 * sets the title text, and unbindView clears that adapter. A counter records nested beginBatch and
 * endBatch calls.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.opera.android.favorites.FolderPreviewLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class FavoriteFolder extends Bookmark {

    /**
     * List order is display order, and each child's parent field points back to this folder while
     * it is listed.
     */
    private final List<Bookmark> children = new LinkedList<>();
    private final List<FolderListener> listeners = new LinkedList<>();

    // Nesting depth of beginBatch()/endBatch() calls
    private int batchDepth = 0;

    /**
     * A negative position appends; any other position must lie in 0..size, or LinkedList.add
     * throws IndexOutOfBoundsException.
     */
    private void insertChild(int position, Bookmark child) {
        if (position >= 0) {
            children.add(position, child);
        } else {
            children.add(child);
        }

        child.parent = this;
    }

    private void detachChild(Bookmark child) {
        child.parent = null;
        children.remove(child);
    }

    /**
     * Linear scan of direct children only, returning the first id match or null; nested folders
     * are not searched.
     */
    public final Bookmark findChildById(long id) {
        for (Bookmark child : children) {
            if (child.getId() == id) {
                return child;
            }
        }
        return null;
    }

    @Override
    public final void scheduleRefresh() {
        // No refresh happens here; a task naming this folder is posted for event bus subscribers.
        EventBus.post(new FolderRefreshTask(this));
    }

    public void addChild(int position, Bookmark child) {
        insertChild(position, child);

        // Listeners are told before the parent, so each chain of change reports starts at the
        // folder that changed.
        for (FolderListener listener : listeners) {
            listener.onItemAdded(child);
        }

        if (parent != null) {
            parent.onChildChanged(this, ItemChange.ADDED);
        }
    }

    @Override
    public void bindView(Context context, View view) {
        FolderPreviewLayout preview = view.findViewById(2131362115);
        // Each bind builds a fresh adapter over this folder.
        FavoriteFolderAdapter adapter = new FavoriteFolderAdapter(this);
        adapter.factory = new DefaultPreviewProvider();
        preview.setAdapter(adapter);

        ((TextView) view.findViewById(2131361929)).setText(this.getTitle());
    }

    @Override
    public void unbindView(View view) {
        FolderPreviewLayout preview = view.findViewById(2131362115);
        preview.setAdapter(null);
    }

    public final void removeChild(Bookmark child) {
        int removalIndex = children.indexOf(child);
        detachChild(child);

        // Iterating a copy lets a listener add or remove listeners inside onItemRemoved without a
        // ConcurrentModificationException.
        for (FolderListener listener : new ArrayList<>(listeners)) {
            listener.onItemRemoved(child);
        }

        if (parent != null) {
            parent.onChildChanged(this, ItemChange.REMOVED);
        }
    }

    public final void addListener(FolderListener listener) {
        // Duplicate registration is caught only when assertions are enabled.
        assert !listeners.contains(listener);
        listeners.add(listener);
    }

    public final int indexOfChild(Bookmark child) {
        return children.indexOf(child);
    }

    public final Bookmark getChild(int index) {
        assert index >= 0 && index < getChildCount();
        return children.get(index);
    }

    /**
     * newIndex is a position in the list before removal: in [A,B,C,D], moving A to 3 detaches A to
     * give [B,C,D], lowers newIndex to 2, and yields [B,C,A,D].
     */
    public final void moveChild(Bookmark child, int newIndex) {
        int currentIndex = children.indexOf(child);
        assert currentIndex >= 0 && currentIndex < getChildCount();
        if (currentIndex == newIndex) {
            return;
        }
        detachChild(child);

        // Removing an earlier child shifts every later element down by one, so the target index
        // shifts with them.
        if (currentIndex < newIndex) {
            newIndex--;
        }

        insertChild(newIndex, child);

        for (FolderListener listener : listeners) {
            listener.onItemsReordered();
        }

        if (parent != null) {
            parent.onChildChanged(this, ItemChange.MOVED);
        }
    }

    public final void removeListener(FolderListener listener) {
        assert listeners.contains(listener);
        listeners.remove(listener);
    }

    @Override
    public ItemViewType getViewType() {
        return ItemViewType.FOLDER_VIEW_TYPE;
    }

    @Override
    public final boolean isFolder() {
        return true;
    }

    public final int getChildCount() {
        return children.size();
    }

    /**
     * Subclasses may override this to return false.
     */
    public boolean isExpandable() {
        return true;
    }

    /**
     * Calls nest, so two beginBatch calls need two endBatch calls before isBatching turns false.
     */
    public final void beginBatch() {
        ++batchDepth;
    }

    public final void endBatch() {
        assert batchDepth > 0;
        --batchDepth;
    }

    public final boolean isBatching() {
        return batchDepth > 0;
    }
}
