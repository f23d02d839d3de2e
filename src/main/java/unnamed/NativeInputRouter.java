/*
 * Abstract native peer with focus-in and focus-out hooks; handle is set from c() at construction.
 */
package unnamed;

@UsedByNative
public abstract class NativeInputRouter extends NativeObject {
    public NativeInputRouter() {
        super((byte) 0);
        handle = c();
    }

    @UsedByNative public abstract void onFocusIn();
    @UsedByNative public abstract void onFocusOut();

    private native int c();
}
