/*
 * Abstract native peer; its constructor sets handle from the private native method a().
 */
package unnamed;

@UsedByNative
public abstract class NativeAnimator extends NativeObject {
    public NativeAnimator() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
