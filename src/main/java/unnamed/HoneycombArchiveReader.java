/*
 * Reader for Honeycomb and later that keeps the base parsing unchanged.
 */
package unnamed;

import android.os.AsyncTask;

public final class HoneycombArchiveReader extends ArchiveReader {
    HoneycombArchiveReader(AsyncTask task) {
        super(task);
    }
}
