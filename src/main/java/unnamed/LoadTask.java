/*
 * Converts an evicted BitmapData with getRow(owner.capacity) off the UI thread. It then stores the
 * resulting NativeBuffer in owner.diskCache under the same key on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

final class LoadTask extends AsyncTask {
    final ResultCache owner;
    private final Integer key;

    public LoadTask(final ResultCache owner, final Integer key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        // The cast needs a BitmapData[] params array, as AsyncResultCache passes; only its first
        // element is read.
        return ((BitmapData[]) array)[0].getRow(this.owner.capacity);
    }

    @Override
    protected final void onPostExecute(final Object o) {
        final NativeBuffer nativeBuffer = (NativeBuffer) o;
        // A null result throws only with assertions enabled; otherwise it is skipped.
        if (!ResultCache.assertionsDisabled && nativeBuffer == null) {
            throw new AssertionError();
        }
        if (nativeBuffer != null) {
            this.owner.diskCache.put(this.key, nativeBuffer);
        }
    }
}
