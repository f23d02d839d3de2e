package unnamed;

public final class UrlSuggestion extends ResultItem {
  private String host;
  private int score;

  public UrlSuggestion(String host) {
    super(false);
    this.host = host;
    this.score = 700;
  }

  @Override
  public final int getType() {
    return ItemType.URL;
  }

  @Override
  public final String getUrl() {
    return this.host;
  }

  @Override
  public final String getKey() {
    return "http://" + this.host;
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
