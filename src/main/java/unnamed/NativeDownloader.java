/*
 * Abstract native peer for one download: the constructor stores the int from native o() in handle,
 * and subclasses report its id, title, MIME type, path and count plus its flags for paused,
 * running, queued, complete, failed, cancelled, hidden, visible and shared.
 */
package unnamed;

@UsedByNative
public abstract class NativeDownloader extends NativeObject {
    public NativeDownloader() {
        super((byte) 0);
        handle = o();
    }

    @UsedByNative public abstract int getId();
    @UsedByNative public abstract boolean isPaused();
    @UsedByNative public abstract boolean isRunning();
    @UsedByNative public abstract boolean isVisible();
    @UsedByNative public abstract String getTitle();
    @UsedByNative public abstract boolean isShared();
    @UsedByNative public abstract String getMimeType();
    /**
     * setId is the only setter; every other member is a query.
     */
    @UsedByNative public abstract void setId(int id);
    @UsedByNative public abstract int getCount();
    @UsedByNative public abstract boolean isCancelled();
    @UsedByNative public abstract String getPath();
    @UsedByNative public abstract boolean isQueued();
    @UsedByNative public abstract boolean isFailed();
    @UsedByNative public abstract boolean isHidden();
    @UsedByNative public abstract boolean isComplete();

    private native int o();
}
