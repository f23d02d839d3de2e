package unnamed;

/**
 * Bookmark entry that carries a target URL.
 */
public final class SearchHistoryEntry extends BookmarkEntry {
  /**
   * Target URL.
   */
  public String url;

  SearchHistoryEntry(int index, int depth, String label, String navUrl) {
    super(index, depth, label, false);
    url = navUrl;
  }

  /**
   * @param modifiedTime time of modification; the current time is used when not positive
   * @param target       target URL
   */
  public SearchHistoryEntry(int id, String path, int position, String title,
                            long modifiedTime, String target, int firstChild) {
    // A zero or negative time is replaced by the current time in milliseconds.
    super(id, path, position, title, false,
          modifiedTime > 0 ? modifiedTime : System.currentTimeMillis(),
          firstChild);

    url = target;
  }

  public final String getUrl() {
    return url;
  }
}
