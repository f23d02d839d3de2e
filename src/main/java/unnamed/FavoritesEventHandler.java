/*
 * Event-bus subscriber that keeps FavoritesManager.trackedItems, a map from tab to favorite item,
 * in step with events. onItemAdded records the active tab when the ActionRequest's favorite is
 * marked. onBookmarkChanged, for a tab navigated from a favorite, unmarks the tracked item and
 * forgets the tab. onItemDeleted unmarks any removed item that is still marked.
 */
package unnamed;

public final class FavoritesEventHandler {
    final FavoritesManager manager;

    private FavoritesEventHandler(final FavoritesManager manager) {
        this.manager = manager;
    }

    /**
     * The byte argument is ignored.
     */
    public FavoritesEventHandler(final FavoritesManager manager, final byte unused) {
        this(manager);
    }

    @Subscribe
    public final void onBookmarkChanged(final VisibilityEvent event) {
        final Tab2 tab = event.tab;
        if (tab.getNavigationSource() == NavigationSource.Favorite) {
            final Bookmark item = (Bookmark) manager.trackedItems
                    .get(tab);
            if (item != null) {
                assert FavoritesManager.isInFavorites(item);
                manager.trackedItems.remove(tab);
                FavoritesManager.removeItem(item);
            }
        }
    }

    @Subscribe
    public final void onItemDeleted(final ItemRemovedEvent event) {
        final Bookmark item = event.item;
        if (FavoritesManager.isInFavorites(item)) {
            FavoritesManager.removeItem(item);
        }
    }

    @Subscribe
    public final void onItemAdded(final ActionRequest event) {
        final Tab2 tab = manager.model.getActiveTab();
        if (FavoritesManager.isInFavorites(event.favorite)) {
            manager.trackedItems.put(tab, event.favorite);
        }
    }
}
