/*
 * Abstract native peer with a start hook; handle is set from b() on construction.
 */
package unnamed;

@UsedByNative
public abstract class NativePrefetch extends NativeObject {
    public NativePrefetch() {
        super((byte) 0);
        handle = b();
    }

    @UsedByNative public abstract void start();

    private native int b();
}
