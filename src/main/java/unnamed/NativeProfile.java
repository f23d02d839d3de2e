/*
 * Abstract native peer; handle is assigned from private native a() when constructed.
 */
package unnamed;

@UsedByNative
public abstract class NativeProfile extends NativeObject {
    public NativeProfile() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
