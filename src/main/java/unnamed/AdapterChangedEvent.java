package unnamed;

/**
 * The contents of an item list adapter changed.
 */
public final class AdapterChangedEvent {
    public final ItemListAdapter adapter;

    public AdapterChangedEvent(ItemListAdapter adapter) {
        this.adapter = adapter;
    }
}
