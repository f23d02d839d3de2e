/*
 * Abstract native peer; handle takes the int from native a() when constructed.
 */
package unnamed;

@UsedByNative
public abstract class NativeCache extends NativeObject {
    public NativeCache() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
