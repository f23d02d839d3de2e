/*
 * Callbacks for a Bookmark entry being added, removed or moved.
 */
package unnamed;

public interface EntryListener2 {
    void onEntryAdded(Bookmark entry);
    void onEntryRemoved(Bookmark entry);
    void onEntryMoved(Bookmark entry);
}
