/*
 * Abstract native peer; handle is filled from private native a() on construction.
 */
package unnamed;

@UsedByNative
public abstract class NativeBookmarks extends NativeObject {
    public NativeBookmarks() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
