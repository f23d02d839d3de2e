/*
 * Looks up the query in a PrefixMap of lowercased bookmark urls and ranks up to five distinct
 * hits. getInstance creates one shared instance and subscribes it to BookmarkManager. The entry
 * callbacks then keep every non-folder bookmark keyed by its url, lowercased with Locale.US. The
 * same lowercasing is applied to the query, so the match ignores case.
 */
package unnamed;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

class BookmarkUrlSuggestions extends SortedUniqueFilter implements ResultProvider, EntryListener {
  private static BookmarkUrlSuggestions instance;
  private final PrefixMap trie;

  private BookmarkUrlSuggestions() {
    this.trie = new PrefixMap();
  }

  public static BookmarkUrlSuggestions getInstance() {
    if (instance == null) {
      instance = new BookmarkUrlSuggestions();
      BookmarkManager.getInstance().addListener(instance);
    }
    return instance;
  }

  @Override
  protected final Comparator getComparator() {
    // Newest first; unlike the title index, the items here are bare entries, not SearchResult
    // wrappers.
    return new UrlRecencyComparator(this);
  }

  @Override
  public final List<BookmarkSuggestion> getResults(String text) {
    List<BookmarkSuggestion> results = new LinkedList();
    if (text.length() > 0) {
      List<SearchHistoryEntry> found = takeDistinct(this.trie.search(text.toLowerCase(Locale.US)), 5);
      int count = 0;
      for (SearchHistoryEntry item : found) {
        // With five slots, the first hit gets BOOKMARK_URL_BASE + 5 and the fifth gets + 1, each
        // capped at BOOKMARK_URL_MAX. These suggestions are not marked immediate.
        int score = Math.min(5 - count + ResultRange.BOOKMARK_URL_BASE.value, ResultRange.BOOKMARK_URL_MAX.value);
        results.add(new BookmarkSuggestion(item, score));
        count++;
        if (count >= 5) {
          break;
        }
      }
    }
    return results;
  }

  @Override
  public final void onEntryAdded(BookmarkEntry entry) {
    if (!entry.isFolder) {
      SearchHistoryEntry historyEntry = (SearchHistoryEntry) entry;
      this.trie.put(historyEntry.url.toLowerCase(Locale.US), historyEntry);
    }
  }

  @Override
  public final void onEntryChanged(BookmarkEntry entry, BookmarkEntry newEntry) {
    assert entry != null;
    if (!(entry.isFolder || newEntry.isFolder)) {
      SearchHistoryEntry oldEntry = (SearchHistoryEntry) entry;
      SearchHistoryEntry updatedEntry = (SearchHistoryEntry) newEntry;
      // A change that only alters case leaves the index alone, since the keys are lowercased
      // anyway.
      if (!oldEntry.url.equalsIgnoreCase(updatedEntry.url)) {
        this.trie.removeKey(oldEntry.url.toLowerCase(Locale.US));
        this.trie.put(updatedEntry.url.toLowerCase(Locale.US), oldEntry);
      }
    }
  }

  @Override
  public final void onEntryRemoved(BookmarkEntry entry) {
    if (!entry.isFolder)
      this.trie.removeKey(((SearchHistoryEntry) entry).url.toLowerCase(Locale.US));
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }

  @Override
  protected final boolean isDuplicate(Object lhs, Object rhs) {
    SearchHistoryEntry historyEntry1 = (SearchHistoryEntry) lhs;
    SearchHistoryEntry historyEntry2 = (SearchHistoryEntry) rhs;
    return historyEntry1.url.equals(historyEntry2.url);
  }
}
