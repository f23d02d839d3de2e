package unnamed;

/**
 * The engine as the settings reach it: image loading and font size changes, and its renderer.
 * Runs in native code.
 */
public final class RenderEngine {
    public final EngineRenderer renderer = new EngineRenderer();

    RenderEngine() {
    }

    public native void onLoadImagesChanged();

    public native void setFontSizeIndex(int index);
}
