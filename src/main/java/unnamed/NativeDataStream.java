/*
 * Abstract native peer for a byte stream: the constructor stores the int from native g() in the
 * inherited handle, and subclasses supply reading of bytes, ints and strings, skipping, position,
 * availability and close.
 */
package unnamed;

@UsedByNative
public abstract class NativeDataStream extends NativeObject {
    public NativeDataStream() {
        super((byte) 0);
        handle = g();
    }

    @UsedByNative public abstract int skip(int n);
    @UsedByNative public abstract void close();
    @UsedByNative public abstract int read(byte[] buf, int off, int len);
    @UsedByNative public abstract int readInt();
    @UsedByNative public abstract long position();
    @UsedByNative public abstract int available();
    @UsedByNative public abstract String readString();
    @UsedByNative public abstract byte readByte();

    private native int g();
}
