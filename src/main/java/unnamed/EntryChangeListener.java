package unnamed;

/**
 * Hears changes of single speed dial items; each method does nothing unless overridden.
 */
public interface EntryChangeListener {
    default void onItemChanged(Bookmark item, int change) {
    }

    default void onItemInserted(Bookmark item, int index) {
    }
}
