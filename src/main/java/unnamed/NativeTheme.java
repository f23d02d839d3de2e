/*
 * Abstract native peer; its constructor sets handle from private native a().
 */
package unnamed;

@UsedByNative
public abstract class NativeTheme extends NativeObject {
    public NativeTheme() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
