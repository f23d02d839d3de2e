package unnamed;

/**
 * Opens pages and can stop, pause or destroy them; also receives tab events.
 */
public interface PageLoader extends TabEventListener {
  void openPage(int historyId, String urlRequest, String baseUrl, String historyLabel, String titleHash, boolean fromUIModalDialog, boolean userInitiated);

  void stop();

  void destroy();

  void pause();

  /** The address the part now shows (an internal page's alias, else the loaded URL). */
  void setCurrentUrl(String url);

  /** The navigation turned into a download: a part opened for it is dropped again. */
  void goBack();

  /** Forgets the address of a navigation that was still pending when a new page started. */
  void clearPendingState();
}
