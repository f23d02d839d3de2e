/*
 * Abstract native peer; handle is assigned from private native a() at construction.
 */
package unnamed;

@UsedByNative
public abstract class NativeCrypto extends NativeObject {
    public NativeCrypto() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
