package unnamed;

/**
 * Opens pages and can stop, pause or destroy them; also receives tab events.
 */
public interface PageLoader extends TabEventListener {
  void openPage(int historyId, String urlRequest, String baseUrl, String historyLabel, String titleHash, boolean fromUIModalDialog, boolean userInitiated);

  void stop();

  void destroy();

  void pause();
}
