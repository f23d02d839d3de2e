/*
 * Abstract native peer whose subclasses set a single boolean state; handle comes from a().
 */
package unnamed;

@UsedByNative
public abstract class NativeToggle extends NativeObject {
    public NativeToggle() {
        super((byte) 0);
        handle = a();
    }

    @UsedByNative public abstract void setState(boolean enabled);

    private native int a();
}
