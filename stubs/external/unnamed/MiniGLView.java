package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

/**
 * Stand-in for the engine's GL surface that draws the active OBML viewport. It reports its size,
 * keeps the viewport it shows and hands touches to the viewport gestures; nothing is rendered.
 */
public class MiniGLView extends SurfaceView implements RenderCore {
    private ObmlViewport browser;
    private boolean paused;

    public MiniGLView(Context context) {
        super(context);
    }

    public final ObmlViewport getBrowser() {
        return browser;
    }

    public final void setBrowser(ObmlViewport browser) {
        this.browser = browser;
    }

    @Override
    public final int getViewportWidth() {
        return getWidth();
    }

    @Override
    public final int getViewportHeight() {
        return getHeight();
    }

    @Override
    public final int getFullViewportHeight() {
        // The full height includes what the parent keeps beside this view, such as a toolbar.
        final View parent = (View) getParent();
        return parent != null ? Math.max(parent.getHeight(), getHeight()) : getHeight();
    }

    @Override
    public final void refresh() {
        requestRender();
    }

    @Override
    public final void requestRender() {
        if (!paused) {
            invalidate();
        }
    }

    @Override
    public final View getSurfaceView() {
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return ViewportGestures.instance.detector.onTouchEvent(event);
    }

    /** Stops frames until onResume. */
    public final void onPause() {
        paused = true;
    }

    public final void onResume() {
        paused = false;
    }
}
