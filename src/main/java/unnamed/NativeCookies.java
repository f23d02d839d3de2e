/*
 * Abstract native peer; on construction handle is set from native a().
 */
package unnamed;

@UsedByNative
public abstract class NativeCookies extends NativeObject {
    public NativeCookies() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
