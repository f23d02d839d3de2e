package unnamed;

/**
 * Told which entry of a popup menu or list was picked.
 */
public interface EntrySelectedListener {
    void onEntrySelected(Object entry);
}
