/*
 * Backs a grid with the children of one FavoriteFolder, by default the manager's root, and turns
 * folder and lifecycle callbacks into calls on its FolderAdapterListeners. Moves go through
 * PushedFavoritesManager instead of editing the folder here; the folder's own callbacks then reach
 * the listeners. The adapter subscribes itself to the folder and the manager only while its
 * listener list is non-empty: the first addListener subscribes and the removeListener that empties
 * the list unsubscribes. Views and the view type count come from factory, which both getView and
 * getViewTypeCount dereference.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.opera.android.custom_views.ThumbnailImageView;
import com.opera.android.favorites.FavoriteStatView;

import java.util.LinkedList;
import java.util.List;

public class FavoriteFolderAdapter extends BaseAdapter implements EntryChangeListener, FolderListener, PushedLifecycleListener {
  final FavoriteFolder folder;

  public FavoriteFolderAdapter() {
    this(PushedFavoritesManager.getInstance().getRoot());
  }

  /**
   * If assertions are off, a non-FavoriteFolder argument still fails here with a
   * ClassCastException from the cast.
   */
  public FavoriteFolderAdapter(Bookmark folder) {
    assert (folder instanceof FavoriteFolder);
    this.folder = (FavoriteFolder)folder;
  }

  public static void moveItemTo(Bookmark item, Bookmark after) {
    PushedFavoritesManager.getInstance().mergeEntries(item, after);
  }

  /**
   * Whether this adapter lists the children of folder.
   */
  public final boolean isShowing(FavoriteFolder folder) {
    // Compares by reference, unlike isCurrentFolder, which compares ids.
    return folder == this.folder;
  }

  public static void removeEmptyFolder(FavoriteFolder folder) {
    PushedFavoritesManager.getInstance().removeEmptyFolder(folder);
  }

  @Override
  public final void onItemsReordered() {
    // Each listener receives a reorder as onFolderReady.
    for (FolderAdapterListener listener : listeners) {
      listener.onFolderReady();
    }
  }

  public final void moveItem(int from, int to) {
    // Nothing moves when the item is dropped on itself, or when the last item is dropped on the
    // end slot: with 5 items, from=4 and to=5 returns here.
    if (from == to || to - 1 == from && to == getCount()) return;
    int target = adjustTarget(from, to);
    Bookmark fromItem = (Bookmark)getItem(from);
    // A target of -1 becomes a null anchor: from=2 and to=0 gives target -1.
    Bookmark position = target >= 0 ? (Bookmark)getItem(target) : null;
    moveItemBefore(fromItem, position);
  }

  /**
   * Moving backwards shifts the target down by one, and a target one past the end is pulled back
   * onto the last item. With 5 items, from=3 and to=1 gives 0, and from=1 and to=5 gives 4.
   */
  int adjustTarget(int from, int to)
  {
    if (from > to) {
      --to;
    } else if (to >= getCount()) {
      assert(to == getCount());
      --to;
    }
    return to;
  }

  /**
   * Package-visible and dereferenced by getView and getViewTypeCount, so it has to be assigned
   * before the grid asks for views.
   */
  CellStateHelper factory;

  /**
   * Tears down a recycled cell: it detaches the bookmark held by the view's holder, clears its
   * stats view and, for single favorites, clears the pending thumbnail request.
   */
  public final void bindView(View view, int type) {
    ViewHolder3 holder = CellStateHelper.holderOf(view);
    Bookmark item = holder.item;
    item.unbindView(view);
    item.removeListener(holder);

    View stats = view.findViewById(R.id.fastopenStats);
    // The instanceof test also covers a cell with no stats view, where findViewById returns null.
    if (stats instanceof FavoriteStatView) {
      FavoriteStatView statView = (FavoriteStatView)stats;
      statView.itemKeys.clear();
      statView.hasStats = false;
      statView.updateStats();
    }

    // Only entry views whose item is a single favorite have a thumbnail helper to clear.
    if (type == ViewTypes.ENTRY_VIEW_TYPE) {
      switch (item.getType()) {
        case SINGLE_FAVORITE_VIEW_TYPE:
          ThumbnailRequest helper = ((ThumbnailImageView)view.findViewById(R.id.entryThumbnail)).thumbnailHelper;
          helper.clear();
          break;
      }
    }
  }

  /**
   * Whether this list is empty decides whether the adapter is registered with the folder and with
   * the manager's lifecycle listeners.
   */
  private final List<FolderAdapterListener> listeners = new LinkedList<>();

  @Override
  public final void onItemAdded(Bookmark item) {
    // Each listener receives an added item as onFolderOpened with this adapter's folder.
    for (FolderAdapterListener listener : listeners) {
      FavoriteFolder f = folder;
      folder.indexOfChild(item);
      listener.onFolderOpened(f);
    }
  }

  @Override
  public final void onItemInserted(Bookmark item, int index) {
    // The insert position reaches each listener unchanged as onItemBound.
    for (FolderAdapterListener listener : listeners) {
      FavoriteFolder f = folder;
      listener.onItemBound(item, index);
    }
  }

  public final void moveItemToFolder(Bookmark entry, FavoriteFolder folder) {
    // A null folder means moving the entry into this adapter's own folder.
    PushedFavoritesManager.getInstance().moveToFolder(entry, folder == null ? this.folder : folder);
  }

  public final void addListener(FolderAdapterListener listener) {
    // Only the first listener subscribes, so the adapter is never registered twice.
    if (listeners.isEmpty()) {
      folder.addListener((FolderListener) this);
      // The EntryChangeListener registration applies only to the root; removeListener checks the
      // same condition, so the two stay balanced.
      if (folder == PushedFavoritesManager.getInstance().getRoot()) folder.addListener((EntryChangeListener) this);
      PushedFavoritesManager.getInstance().lifecycleListeners.add(this);
    }

    listeners.add(listener);
  }

  public final boolean isCurrentFolder(FavoriteFolder folder) {
    return folder != null && folder.getId() == this.folder.getId();
  }

  @Override
  public final void onStart() {
    // A manager start reaches listeners as onPause. FolderPreviewRefresher treats onPause as the
    // start of a batch and holds back relayouts until onResume, which onStop sends.
    for (FolderAdapterListener listener : listeners) {
      listener.onPause();
    }
  }

  @Override
  public final void onItemRemoved(Bookmark item) {
    for (FolderAdapterListener listener : listeners) {
      // Each listener receives a removal as onItemMoved with this adapter's folder.
      listener.onItemMoved(folder, item);
    }
  }

  final void moveItemBefore(Bookmark entry, Bookmark before) {
    PushedFavoritesManager.getInstance().moveBefore(entry, folder, before);
  }

  public final void removeListener(FolderAdapterListener listener) {
    listeners.remove(listener);

    // This also runs when a listener that was never added is removed while the list is already
    // empty.
    if (listeners.isEmpty()) {
      folder.removeListener((FolderListener) this);
      if (folder == PushedFavoritesManager.getInstance().getRoot()) folder.removeListener((EntryChangeListener) this);
      PushedFavoritesManager.getInstance().lifecycleListeners.remove(this);
    }
  }

  @Override
  public final void onStop() {
    for (FolderAdapterListener listener : listeners) {
      listener.onResume();
    }
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public int getCount() {
    return folder.getChildCount();
  }

  @Override
  public Object getItem(int i) {
    return folder.getChild(i);
  }

  @Override
  public long getItemId(int i) {
    return ((Bookmark)getItem(i)).getId();
  }

  @Override
  public int getViewTypeCount() {
    return factory.getTypeCount();
  }

  @Override
  public int getItemViewType(int i) {
    // The view type is the item type's enum ordinal, so every ordinal must be below
    // factory.getTypeCount().
    return ((Bookmark)getItem(i)).getType().ordinal();
  }

  @Override
  public View getView(int index, View view, ViewGroup parent) {
    return factory.getView((Bookmark)getItem(index), view, parent);
  }
}
