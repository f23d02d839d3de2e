/*
 * Abstract native peer; its constructor sets handle from native method a().
 */
package unnamed;

@UsedByNative
public abstract class NativeBridge2 extends NativeObject {
    public NativeBridge2() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
