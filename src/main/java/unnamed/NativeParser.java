/*
 * Abstract native peer; its constructor stores native a()'s int in handle.
 */
package unnamed;

@UsedByNative
public abstract class NativeParser extends NativeObject {
    public NativeParser() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
