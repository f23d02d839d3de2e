package unnamed;

import android.view.View;

/**
 * The surface that draws the active OBML viewport (see ObmlViewport.setCore): its size, and the
 * calls that schedule work and frames on it.
 */
public interface RenderCore {
    int getViewportWidth();

    int getViewportHeight();

    int getFullViewportHeight();

    void refresh();

    boolean post(Runnable task);

    void requestRender();

    View getSurfaceView();
}
