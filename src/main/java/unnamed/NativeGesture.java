/*
 * Abstract native peer; handle is taken from native a() when constructed.
 */
package unnamed;

@UsedByNative
public abstract class NativeGesture extends NativeObject {
    public NativeGesture() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
