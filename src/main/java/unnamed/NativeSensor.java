/*
 * Abstract native peer; handle comes from private native a() when constructed.
 */
package unnamed;

@UsedByNative
public abstract class NativeSensor extends NativeObject {
    public NativeSensor() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
