/*
 * Abstract native peer for a drawable surface, the type NativeRenderer.getSurface returns: handle
 * is set from native c(), and subclasses draw with a Paint and flags, release, get and set an int
 * state, and answer per-id name and active queries.
 */
package unnamed;

import android.graphics.Paint;

@UsedByNative
public abstract class NativeSurface extends NativeObject {
    public NativeSurface() {
        super((byte) 0);
        handle = c();
    }

    @UsedByNative public abstract int drawWith(Paint paint, int flags);
    @UsedByNative public abstract void release();
    @UsedByNative public abstract int getState();
    @UsedByNative public abstract void setState(int state);
    @UsedByNative public abstract boolean isActive(int id);
    @UsedByNative public abstract String getName(int id);

    private native int c();
}
