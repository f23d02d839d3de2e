/*
 * Receives a TabView's title and URL changes; PageBrowserView implements it.
 */
package unnamed;

public interface UrlListener {
    void onTitleChanged(String str);

    void onUrlChanged(String str);
}
