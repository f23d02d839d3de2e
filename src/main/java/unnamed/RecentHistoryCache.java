/*
 * Process-wide singleton that keeps up to six history ids ranked by visit count, then by newer
 * timestamp, highest first, with 0 marking empty slots at the tail. moveToFront places one id at
 * its ranked slot, removeItem closes the gap and refills it from the best uncached store entry,
 * and clear empties every slot; removeItem and clear post HistoryChangedEvent. The instance is
 * created with the class and subscribes on the main executor, so a HistoryClearedEvent also clears
 * it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class RecentHistoryCache {
    private static RecentHistoryCache INSTANCE = new RecentHistoryCache();
    private final CacheEventHandler eventHandler = new CacheEventHandler(this, (byte)0);
    /**
     * Slots fill from the front and a 0 ends the used part, which is why only positive ids are
     * ever stored.
     */
    public final int[] recentIds = new int[6];

    private RecentHistoryCache() {
        EventBus.register(eventHandler, ExecutorRole.Main);
    }

    /**
     * Returns an id, not a slot index: the uncached store entry ranking highest by visit count and
     * then timestamp, or -1 when none qualifies.
     */
    private int findEvictionIndex(boolean storeRemoved) {
        int index = -1;
        int[] ids = HistoryManager.getInstance().store.historyStore.getIds();
        // Gives -1 early unless the store holds more than six ids, or at least six when
        // storeRemoved is true.
        if (!storeRemoved && ids.length <= recentIds.length) {
            return index;
        }
        if (storeRemoved && ids.length < recentIds.length) {
            return index;
        }

        // Starting at one visit and timestamp 1 means an entry needs at least one visit, and
        // because of >= ties go to the later id in store order. Example: uncached A (3 visits, t
        // 500), B (3, t 800) and C (5, t 100) yield C; without C, B.
        int visitCount = 1;
        long timestamp = 1;
        for (int id : ids) {
            if (indexOfId(id) == -1) {
                int i2 = getVisitCount(id);
                long l2 = getTimestamp(id);
                if (i2 > visitCount || (i2 == visitCount && l2 >= timestamp)) {
                    visitCount = i2;
                    timestamp = l2;
                    index = id;
                }
            }
        }

        return index;
    }

    public static Drawable loadThumbnail(String url) {
        // The favicon is scaled to a square of WeatherDimens.iconSize; when none comes back, the
        // offline pages thumbnail drawable is used.
        Bitmap bitmap = FaviconCache.getInstance().getScaledFavicon(url, WeatherDimens.iconSize, WeatherDimens.iconSize);
        Context context = DeviceInfo2.getAppContext();

        return bitmap == null ? context.getResources().getDrawable(R.drawable.offline_pages_thumbnail)
                : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static RecentHistoryCache getInstance() {
        return INSTANCE;
    }

    private static int getVisitCount(int id) {
        return AppModule.instance.historyStore.getVisitCount(id);
    }

    private static long getTimestamp(int id) {
        return AppModule.instance.historyStore.getTimestamp(id);
    }

    private void logRecentIds() {
        for (int id : recentIds) {
            if (id != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("id = ").append(id)
                        .append(", title = ").append(AppModule.instance.historyStore.getTitle(id))
                        .append(", visitedCount = ").append(getVisitCount(id))
                        .append(", timestamp = ").append(getTimestamp(id));
            }
        }
    }

    /**
     * Scans all six slots; searching for 0 finds the first empty slot.
     */
    private int indexOfId(int id) {
        int[] data = this.recentIds;
        int size = data.length;

        for (int i = 0; i < size; i++) {
            if (data[i] == id) {
                return i;
            }
        }

        return -1;
    }

    private static void notifyChanged() {
        EventBus.post(new HistoryChangedEvent());
    }

    // Keeps recentIds ordered by visit count, then by timestamp, highest first
    final void moveToFront(int id) {
        boolean insert = true;
        int position = 0;

        // Non-positive ids, including the -1 from findEvictionIndex, and ids with no visits are
        // ignored.
        if (id > 0 && getVisitCount(id) != 0) {
            int lastId = recentIds[recentIds.length - 1];
            if (lastId != 0) {
                int visitCount = getVisitCount(id);
                long timestamp = getTimestamp(id);
                int lastVisitCount = getVisitCount(lastId);
                long lastTimestamp = getTimestamp(lastId);
                // When all six slots are used, an id ranked strictly below the last one, with
                // fewer visits or equal visits and an older timestamp, is not inserted.
                if (visitCount <= lastVisitCount && (visitCount != lastVisitCount || timestamp < lastTimestamp)) {
                    insert = false;
                }
            }

            if (insert) {
                logRecentIds();
                int length = recentIds.length;
                int visitCount = getVisitCount(id);
                long timestamp = getTimestamp(id);
                // The scan stops at the first empty slot or the first occupant the id ranks at or
                // above; an id already cached meets itself here at the latest, so position never
                // passes its old index.
                for (; position < recentIds.length; position++) {
                    int current = recentIds[position];
                    if (current == 0) {
                        break;
                    }
                    long currentVisitCount = getVisitCount(current);
                    if (visitCount > currentVisitCount
                            || visitCount == currentVisitCount && timestamp >= getTimestamp(current)) {
                        break;
                    }
                }
                assert position >= 0 && position < length;

                int existing = recentIds[position];
                if (existing != 0) {
                    if (existing != id) {
                        int index = indexOfId(id);
                        if (index != -1) {
                            if (index < position) {
                                for (int i = index + 1; i <= position; i++) {
                                    recentIds[i - 1] = recentIds[i];
                                }
                                recentIds[position] = id;
                            } else if (index > position) {
                                // Moving up: entries from position to the old index shift one slot
                                // toward the tail and the id takes position, so [a,b,c,d,0,0] with
                                // d now outranking b becomes [a,d,b,c,0,0].
                                for (; index > position; index--) {
                                    recentIds[index] = recentIds[index - 1];
                                }
                                recentIds[position] = id;
                            }
                        } else {
                            // A new id pushes every later entry one slot toward the tail and drops
                            // the sixth: [a,b,c,d,e,f] with x at position 2 becomes [a,b,x,c,d,e].
                            while (--length > position) {
                                recentIds[length] = recentIds[length - 1];
                            }
                            recentIds[position] = id;
                        }
                    }
                } else {
                    recentIds[position] = id;
                }

                logRecentIds();
            }
        }
    }

    /**
     * With storeRemoved false the cache deletes the entry from the store itself; either way the
     * store no longer holds the id when the refill below runs.
     */
    public final void removeItem(int id, boolean storeRemoved) {
        int i2 = indexOfId(id);

        if (!storeRemoved) {
            assert i2 != -1;
            HistoryManager.getInstance().store.historyStore.remove(id);
        }

        // An id not in the cache changes nothing here and posts no event.
        if (i2 != -1) {
            // Later slots shift left and the last becomes 0: removing b from [a,b,c,d,e,f] gives
            // [a,c,d,e,f,0].
            int i3 = recentIds.length - 1;
            while (true) {
                if (i2 >= i3) {
                    recentIds[i3] = 0;
                    break;
                } else {
                    recentIds[i2] = recentIds[i2 + 1];
                    i2++;
                }
            }

            // The freed tail slot is refilled with the best uncached store entry; with fewer than
            // six store ids findEvictionIndex gives -1 and the slot stays 0.
            moveToFront(this.findEvictionIndex(true));
            RecentHistoryCache.notifyChanged();
        }
    }

    public final void clear() {
        // Every slot is zeroed and listeners are notified even when the cache was already empty.
        for (int i = 0; i < recentIds.length; i++) {
            recentIds[i] = 0;
        }

        notifyChanged();
    }
}
