/*
 * A singleton that, when constructed, registers itself as a pushed-favorites entry listener and
 * puts a FavoritesEventHandler on the event bus. Its static helpers read and clear favorite marks
 * in AppModule's favorites store. After each unmark they post a StringEvent2 with the URL.
 * trackedItems maps each tab to the favorite it was opened from; its keys are weak, so tabs that
 * are no longer referenced can drop out.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class FavoritesManager implements EntryListener2 {
    private static final FavoritesManager INSTANCE = new FavoritesManager();

    public TabHost                 model;

    final WeakHashMap trackedItems = new WeakHashMap();

    private FavoritesManager() {
        PushedFavoritesManager.getInstance().addEntryListener(this);
        EventBus.register(new FavoritesEventHandler(this, (byte) 0));
    }

    public static FavoritesManager getInstance() {
        return INSTANCE;
    }

    private static void postTextEvent(final String name) {
        EventBus.post(new StringEvent2(name));
    }

    static int getItemType(final Bookmark b) {
        return b.getBadgeType();
    }

    static boolean isInFavorites(final Bookmark b) {
        // AddFolderItem counts as present while its count is positive. Every other bookmark asks
        // the favorites store by id and URL.
        return b instanceof AddFolderItem ? b.getCount() > 0
                : AppModule.instance.favorites.isMarked(b.getId(),
                        b.getUrl());
    }

    /**
     * Recurses through nested folders and adds up each leaf's own count. For example, a leaf of 2
     * plus a subfolder with leaves of 1 and 3 gives 6; an empty folder gives 0.
     */
    static int countItems(final Bookmark b) {
        if (b.isFolder()) {
            int count = 0;
            final FavoriteFolder f = (FavoriteFolder) b;
            for (int i = 0; i < f.getChildCount(); i++) {
                count += countItems(f.getChild(i));
            }
            return count;
        }
        return b.getCount();
    }

    static void removeItem(final Bookmark b) {
        AppModule.instance.favorites.unmark(b.getId(), b.getUrl());
        postTextEvent(b.getUrl());
    }

    @Override
    public final void onEntryAdded(final Bookmark item) {
    }

    @Override
    public final void onEntryRemoved(final Bookmark item) {
    }

    @Override
    public final void onEntryMoved(final Bookmark item) {
        // Removes every tab whose tracked item has the moved item's id. It removes through the
        // iterator, which allows removal during iteration.
        final Iterator<Map.Entry> iterator = trackedItems.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry entry = iterator.next();
            if (item.getId() == ((Bookmark) entry.getValue())
                    .getId()) {
                iterator.remove();
            }
        }
    }
}
