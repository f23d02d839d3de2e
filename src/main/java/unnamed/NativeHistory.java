/*
 * Abstract native peer whose subclasses add a record with flags and a title or remove one by
 * title; handle comes from a().
 */
package unnamed;

@UsedByNative
public abstract class NativeHistory extends NativeObject {
    public NativeHistory() {
        super((byte) 0);
        handle = a();
    }

    @UsedByNative public abstract void addRecord(int flags, String title);
    @UsedByNative public abstract void removeRecord(String title);

    private native int a();
}
