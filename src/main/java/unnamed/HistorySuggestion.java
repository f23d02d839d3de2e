/*
 * Wraps a history record as a HISTORY-type result. The key is the record's summary and the rank is
 * fixed at construction.
 */
package unnamed;

import android.text.TextUtils;

public final class HistorySuggestion extends ResultItem {
  private final HistoryRecord2 entry;
  private final int score;

  public HistorySuggestion(HistoryRecord2 entry, int score) {
    this(entry, score, false);
  }

  public HistorySuggestion(HistoryRecord2 entry, int score, boolean cached) {
    super(cached);
    this.entry = entry;
    this.score = score;
  }

  @Override
  public final int getType() {
    return ItemType.HISTORY;
  }

  @Override
  public final String getUrl() {
    String title = this.entry.getTitle();
    // TextUtils.isEmpty also covers null, so a null or empty title falls back to the summary
    // passed through UrlUtils.encodeHost.
    return TextUtils.isEmpty(title) ? UrlUtils.encodeHost(this.entry.getSummary()) : title;
  }

  @Override
  public final String getKey() {
    return this.entry.getSummary();
  }

  @Override
  public final boolean isRetained() {
    return false;
  }

  @Override
  public final int getRank() {
    return this.score;
  }
}
