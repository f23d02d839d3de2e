/*
 * Abstract native peer; at construction handle is set from native a().
 */
package unnamed;

@UsedByNative
public abstract class NativeAudio extends NativeObject {
    public NativeAudio() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
