package unnamed;

/**
 * The engine's page renderer: server side rendering on or off, and the speed dial ids of the
 * favorites it draws. Runs in native code.
 */
public final class EngineRenderer {

    EngineRenderer() {
    }

    public native void setUseServerSideRendering(boolean enabled);

    /** The speed dial id of the favorite with that entry id. */
    public native int favoriteIdFor(int id);
}
