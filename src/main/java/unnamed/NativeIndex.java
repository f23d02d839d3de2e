/*
 * Abstract native peer; its constructor assigns handle from native a().
 */
package unnamed;

@UsedByNative
public abstract class NativeIndex extends NativeObject {
    public NativeIndex() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
