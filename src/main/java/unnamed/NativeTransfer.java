/*
 * Abstract native peer for transfers: handle is set from native a(), and subclasses set a priority
 * and range, update the range, and enqueue an item by id, type, range, URL and name.
 */
package unnamed;

@UsedByNative
public abstract class NativeTransfer extends NativeObject {
    public NativeTransfer() {
        super((byte) 0);
        handle = a();
    }

    @UsedByNative public abstract void setPriority(int priority);
    @UsedByNative public abstract void setRange(int start, int end);
    @UsedByNative public abstract void enqueue(int id, int type, int start, int end, String url, String name);
    /**
     * enqueueWithSize takes the same values as enqueue plus a boolean flag after the type and a
     * long size at the end.
     */
    @UsedByNative public abstract void enqueueWithSize(int id, int type, boolean flag, int start, int end, String url, String name, long size);
    @UsedByNative public abstract void updateRange(int start, int end);

    private native int a();
}
