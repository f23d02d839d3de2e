/*
 * Abstract native peer whose subclasses switch a named option on or off; handle comes from a().
 */
package unnamed;

@UsedByNative
public abstract class NativeOptions extends NativeObject {
    public NativeOptions() {
        super((byte) 0);
        handle = a();
    }

    @UsedByNative public abstract void setOption(String name, boolean enabled);

    private native int a();
}
