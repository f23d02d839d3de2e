/*
 * Abstract native peer with a single flush hook; handle comes from b().
 */
package unnamed;

@UsedByNative
public abstract class NativeLogger extends NativeObject {
    public NativeLogger() {
        super((byte) 0);
        handle = b();
    }

    @UsedByNative public abstract void flush();

    private native int b();
}
