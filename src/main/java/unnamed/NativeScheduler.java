/*
 * Abstract native peer; its constructor stores the int from native a() in handle.
 */
package unnamed;

@UsedByNative
public abstract class NativeScheduler extends NativeObject {
    public NativeScheduler() {
        super((byte) 0);
        handle = a();
    }

    private native int a();
}
