/*
 * Abstract native peer; its constructor sets handle from native method a().
 */
package unnamed;

@UsedByNative
public abstract class NativeQueue extends NativeObject {
    public NativeQueue() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
