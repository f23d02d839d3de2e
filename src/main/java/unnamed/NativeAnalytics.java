/*
 * Abstract native peer; its constructor stores the int from private native a() in handle.
 */
package unnamed;

@UsedByNative
public abstract class NativeAnalytics extends NativeObject {
    public NativeAnalytics() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
