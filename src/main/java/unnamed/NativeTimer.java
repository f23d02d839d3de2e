/*
 * Abstract native peer; handle takes the int from native a() when constructed.
 */
package unnamed;

@UsedByNative
public abstract class NativeTimer extends NativeObject {
    public NativeTimer() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
