/*
 * Abstract native peer whose subclasses receive the suggestion strings as one array per call;
 * handle comes from a().
 */
package unnamed;

@UsedByNative
public abstract class NativeSuggestions extends NativeObject {
    public NativeSuggestions() {
        super((byte) 0);
        handle = a();
    }

    @UsedByNative public abstract void setSuggestions(String[] suggestions);

    private native int a();
}
