package unnamed;

import android.net.Uri;

/**
 * Receives the files a page's file input got from the chooser; null when the user cancelled.
 */
public interface FileChooserCallback {
    void onFilesChosen(Uri[] files);
}
