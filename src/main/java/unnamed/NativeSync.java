/*
 * Abstract native peer; handle is filled from native a() on construction.
 */
package unnamed;

@UsedByNative
public abstract class NativeSync extends NativeObject {
    public NativeSync() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
