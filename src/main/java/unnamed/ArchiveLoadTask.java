/*
 * Loads a page in the background through its WebPageLoader, then renders it or reports why it
 * could not. doInBackground runs the loader's parsePage off the UI thread. onPostExecute first
 * clears the loader's loadTask so a later load can start, then maps the ReadResult: success
 * renders the page, failure and out-of-memory show a toast and notify the main activity, and
 * cancellation only notifies it.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

public final class ArchiveLoadTask extends AsyncTask<Void, Void, ReadResult> {

    final WebPageLoader loader;

    private final String url;

    public ArchiveLoadTask(WebPageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    protected final ReadResult doInBackground(Void... params) {
        return loader.parsePage(url);
    }

    @Override
    protected final void onCancelled() {
        // AsyncTask calls onCancelled instead of onPostExecute after a cancel, so loadTask must
        // also be cleared here or the loader would refuse every later load.
        clearLoader();
    }

    @Override
    protected final void onPostExecute(ReadResult result) {
        clearLoader();
        switch (result) {
        case READ_CANCEL:
            DeviceInfo2.getMainActivity().onArchiveLoadFailed();
            break;
        case READ_FAILED:
            ThemedToast.makeText(loader.getWebView().getContext(),
                    R.string.cant_read_webarchive, Toast.LENGTH_SHORT).show();
            DeviceInfo2.getMainActivity().onArchiveLoadFailed();
            break;
        case READ_OOM:
            ThemedToast.makeText(loader.getWebView().getContext(),
                    R.string.webarchive_too_big, Toast.LENGTH_SHORT).show();
            DeviceInfo2.getMainActivity().onArchiveLoadFailed();
            break;
        case READ_SUCCESS:
            loader.renderPage();
            break;
        }
    }

    private void clearLoader() {
        loader.loadTask = null;
    }

}
