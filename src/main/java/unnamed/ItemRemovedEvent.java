/*
 * Bus event that FavoritesTreeListener posts after it removes a bookmark from its folder.
 */
package unnamed;

public class ItemRemovedEvent {
    public final Bookmark item;
    public ItemRemovedEvent(Bookmark item) {
        this.item = item;
    }
}
