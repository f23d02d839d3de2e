/*
 * Builds the TabView for a URI; PageBrowserView picks one factory for each URL.
 */
package unnamed;

import android.net.Uri;

public interface ViewFactory {
    TabView createView(Uri uri);
}
