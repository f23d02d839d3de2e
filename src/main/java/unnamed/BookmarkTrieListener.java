/*
 * Keeps a PrefixMap in step with bus events. A clear event empties it, and a change event, mapped
 * through ChangeTypeMap, adds or removes the lowercased name.
 */
package unnamed;

import java.util.Locale;

final class BookmarkTrieListener {
  final PrefixMap trie;

  private BookmarkTrieListener() {
    this.trie = new PrefixMap();
  }

  BookmarkTrieListener(byte b) {
    this();
  }

  @Subscribe
  public final void onBookmarksCleared(HistoryClearedEvent event) {
    this.trie.entries.clear();
  }

  @Subscribe
  public final void onBookmarkChanged(ChangeEvent e) {
    switch (ChangeTypeMap.ordinals[e.type - 1]) {
      case 1:
        this.trie.put(e.name.toLowerCase(Locale.US), e.item);
        return;
      case 2:
        this.trie.removeKey(e.name.toLowerCase(Locale.US));
        return;
      // Types with no mapping read 0 and are ignored.
      default:
        return;
    }
  }
}
