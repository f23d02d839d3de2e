package unnamed;

/**
 * Receives a page (title, URL and description) that a configuration or share source hands over.
 */
public interface ConfigListener {
    void onUrlReceived(String title, String url, String description);
}
