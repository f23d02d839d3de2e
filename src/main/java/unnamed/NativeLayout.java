/*
 * Abstract native peer; handle is filled from native a() on construction.
 */
package unnamed;

@UsedByNative
public abstract class NativeLayout extends NativeObject {
    public NativeLayout() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
