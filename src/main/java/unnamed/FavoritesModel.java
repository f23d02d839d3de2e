package unnamed;

/**
 * Hears changes of the speed dial tree as the engine reports them (by entry id); each method does
 * nothing unless overridden.
 */
public interface FavoritesModel {
    default void onEntryAdded(int id) {
    }

    default void onEntryMoved(int id, int oldParentId, int oldPreviousId) {
    }

    default void onEntryRemoved(String uuid, boolean isFolder, int type) {
    }

    /**
     * flags: 8 icon changed, 4 thumbnail changed.
     */
    default void onEntryChanged(int id, int flags) {
    }

    default void onFlush() {
    }
}
