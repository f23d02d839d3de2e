package unnamed;

/**
 * Base ranks of result items; the bigger the rank the earlier in the list the item displays.
 */
public enum ResultRange {
  TOP_URL_CONTENT_BASE(2200),

  TOP_URL_BASE(2000),

  /**
   * FAVORITE_CONTENT_MAX and BOOKMARK_CONTENT_MAX share 1199, so these ranges overlap.
   */
  FAVORITE_CONTENT_MAX(1199),

  FAVORITE_CONTENT_BASE(900),

  OUPENG_FAVORITE_CONTENT_MAX(1999),

  OUPENG_FAVORITE_CONTENT_BASE(1500),

  OUPENG_FAVORITE_URL_BASE(1200),

  BOOKMARK_CONTENT_MAX(1199),

  BOOKMARK_CONTENT_BASE(1150),

  BOOKMARK_URL_MAX(1149),

  BOOKMARK_URL_BASE(1100),

  FAVORITE_HISTORY_CONTENT_BASE(1000),

  HISTORY_CONTENT_BASE(700),

  OUPENG_HISTORY_URL_BASE(600),

  APPSTORE_BASE(2300),

  /**
   * Shares 600 with OUPENG_HISTORY_URL_BASE; SEARCH_URL_BASE shares 300 with
   * OUPENG_SEARCH_URL_BASE.
   */
  SEARCH_CONTENT_BASE(600),

  SEARCH_URL_BASE(300),

  OUPENG_SEARCH_CONTENT_BASE(500),

  OUPENG_SEARCH_URL_BASE(300),

  HOT_WORDS_BASE(2400);

  /**
   * Base rank value. Some ranges share the same value.
   */
  int value;

  ResultRange(int value) {
    this.value = value;
  }
}
