package unnamed;

/**
 * Posted when a page changes its open state.
 */
public class LoadingStateEvent {

  /**
   * @see BookmarkHistoryView#animatePage(BookmarkHistoryView, boolean)
   */
  public final boolean open;

  /**
   * TabPage posts this only when its open state actually changes.
   */
  public LoadingStateEvent(boolean open) {
    this.open = open;
  }
}
