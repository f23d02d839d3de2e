/*
 * The view that a ViewFactory builds for a URI; PageBrowserView drives it for loading, history,
 * pausing and item display, and hears back through the UrlListener it sets.
 */
package unnamed;

import android.view.View;

public interface TabView {
    void clear();

    int getProgress();

    String getTitleText();

    View getView();

    void goBack();

    void goForward();

    void loadUrl(String str);

    void pause();

    void reload();

    void resume();

    void setListener(UrlListener urlListener);

    void showItemAt(EventListener eventListener, int i);

    void showItemAtTop(EventListener eventListener, int i);

    void stopLoading();
}
