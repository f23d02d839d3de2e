/*
 * Abstract native peer; its constructor assigns handle from native a().
 */
package unnamed;

@UsedByNative
public abstract class NativeSocket extends NativeObject {
    public NativeSocket() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
