/*
 * Matches bookmark titles against the query text and turns the hits into ranked BookmarkSuggestion
 * objects. getInstance creates one shared instance and subscribes it to BookmarkManager. From then
 * on, the entry callbacks keep the ContentIndex in step with non-folder bookmarks. getResults
 * searches that index, keeps up to resultLimit distinct hits and ranks them by their position in
 * the list.
 */
package unnamed;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class BookmarkSuggestions extends SortedUniqueFilter implements ResultProvider, EntryListener {
  private static BookmarkSuggestions instance;
  private final ContentIndex trie = new ContentIndex();
  /**
   * Shared by every caller; SuggestionAdapter.updateQuery calls resetLimit before each query,
   * which sets this back to 5.
   */
  private static int resultLimit = 5;

  private BookmarkSuggestions() {
  }

  public static void resetLimit() {
    resultLimit = 5;
  }

  public static BookmarkSuggestions getInstance() {
    if (instance == null) {
      instance = new BookmarkSuggestions();
      BookmarkManager.getInstance().addListener(instance);
    }
    return instance;
  }

  /**
   * Newest first, comparing SearchResult-wrapped entries; isDuplicate below treats two hits with
   * equal urls as the same.
   */
  @Override
  protected final Comparator getComparator() {
    return new RecencyComparator(this);
  }

  @Override
  public final List<BookmarkSuggestion> getResults(String text) {
    int limit = BookmarkSuggestions.resultLimit;
    List<BookmarkSuggestion> results = new LinkedList();
    if (text.length() > 0) {
      List<SearchResult> found = takeDistinct(this.trie.searchAll(text), limit);
      int count = 0;
      for (SearchResult result : found) {
        SearchHistoryEntry item = (SearchHistoryEntry) result.object;
        // Earlier hits score higher. With limit 5, the first gets BOOKMARK_CONTENT_BASE + 5, the
        // next + 4, down to + 1, each capped at BOOKMARK_CONTENT_MAX.
        int score = Math.min(limit - count + ResultRange.BOOKMARK_CONTENT_BASE.value, ResultRange.BOOKMARK_CONTENT_MAX.value);
        results.add(new BookmarkSuggestion(item, score, true));
        count++;
        if (count >= limit) {
          break;
        }
      }
    }
    return results;
  }

  @Override
  public final void onEntryAdded(BookmarkEntry entry) {
    if (!entry.isFolder)
      this.trie.add(entry.title, (SearchHistoryEntry) entry);
  }

  @Override
  public final void onEntryChanged(BookmarkEntry entry, BookmarkEntry newEntry) {
    assert entry != null;
    if (!(entry.isFolder || newEntry.isFolder)) {
      SearchHistoryEntry oldEntry = (SearchHistoryEntry) entry;
      newEntry = (SearchHistoryEntry) newEntry;
      // Only a title change touches the index: the old entry is removed and added again under the
      // new title.
      if (!oldEntry.title.equals(newEntry.title)) {
        this.trie.remove(oldEntry);
        this.trie.add(newEntry.title, oldEntry);
      }
    }
  }

  @Override
  public final void onEntryRemoved(BookmarkEntry entry) {
    if (!entry.isFolder)
      this.trie.remove((SearchHistoryEntry) entry);
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }

  @Override
  protected final boolean isDuplicate(Object lhs, Object rhs) {
    SearchHistoryEntry entry1 = (SearchHistoryEntry) ((SearchResult) lhs).object;
    SearchHistoryEntry entry2 = (SearchHistoryEntry) ((SearchResult) rhs).object;
    return entry1.url.equals(entry2.url);
  }
}
