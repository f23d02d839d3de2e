/*
 * Abstract native peer; its constructor assigns handle from private native a().
 */
package unnamed;

@UsedByNative
public abstract class NativeCompressor extends NativeObject {
    public NativeCompressor() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
