/*
 * Abstract native peer for a writer: handle is set from native b(), and subclasses write bytes,
 * ints, longs and strings, set a level and mode flags, and finish.
 */
package unnamed;

@UsedByNative
public abstract class NativeEncoder extends NativeObject {
    public NativeEncoder() {
        super((byte) 0);
        handle = b();
    }

    @UsedByNative public abstract void finish();
    @UsedByNative public abstract void writeBytes(byte[] buf, int off, int len);
    @UsedByNative public abstract void writeInt(int i);
    @UsedByNative public abstract void setLevel(int level);
    @UsedByNative public abstract void setMode(int flags);
    @UsedByNative public abstract void writeLong(long l);
    @UsedByNative public abstract void writeString(String str);

    private native int b();
}
