/*
 * Abstract native peer for media playback: handle is set from native d(), and subclasses set a
 * URL, prepare a path at a position with a play flag, play, report position and source, and place
 * the output region.
 */
package unnamed;

@UsedByNative
public abstract class NativeMediaPlayer extends NativeObject {
    public NativeMediaPlayer() {
        super((byte) 0);
        handle = d();
    }

    @UsedByNative public abstract void play();
    @UsedByNative public abstract int getPosition();
    @UsedByNative public abstract String getSource();
    @UsedByNative public abstract void setUrl(String url);
    /**
     * The region carries x, y, width and height, then a mode, a buffer length and a paused flag.
     */
    @UsedByNative public abstract void setRegion(int x, int y, int width, int height, int mode, int bufferLength, boolean paused);
    @UsedByNative public abstract void prepare(String path, int position, boolean play);

    private native int d();
}
