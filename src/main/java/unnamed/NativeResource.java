/*
 * Abstract native peer; at construction handle is set from native a().
 */
package unnamed;

@UsedByNative
public abstract class NativeResource extends NativeObject {
    public NativeResource() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
