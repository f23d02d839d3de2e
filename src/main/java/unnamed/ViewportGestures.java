package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Turns touches on the OBML surface into scrolling and zooming of the active viewport, and
 * converts points between the screen and the surface.
 */
public final class ViewportGestures extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
    public static final ViewportGestures instance = new ViewportGestures();

    public final GestureDetector detector = new GestureDetector(this);
    ObmlViewport activeViewport;
    /** The menu shown over the page, if any. */
    public BubblePopup activeMenu;

    private ViewportGestures() {
    }

    /** Forgets the gesture in progress. */
    public void reset() {
        final MotionEvent cancel = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
        detector.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Moves the point from screen to surface coordinates when toSurface is true, and back
     * otherwise.
     */
    public void setOffset(int[] point, boolean toSurface) {
        if (activeViewport == null || ObmlViewport.sCore == null) {
            return;
        }
        final View surface = ObmlViewport.sCore.getSurfaceView();
        final int[] location = new int[2];
        surface.getLocationOnScreen(location);
        final int sign = toSurface ? -1 : 1;
        point[0] += sign * location[0];
        point[1] += sign * location[1];
    }

    /** Asks for a new frame once the viewport is no longer busy. */
    public void refreshState() {
        if (activeViewport != null) {
            activeViewport.b_();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return activeViewport != null;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        final ObmlViewport viewport = activeViewport;
        if (viewport == null) {
            return false;
        }
        // setScrollPosition() takes y with the top padding included.
        viewport.setScrollPosition(viewport.offsetX + Math.round(distanceX),
                viewport.offsetY + viewport.topPadding + Math.round(distanceY), false);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return activeViewport != null;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        final ObmlViewport viewport = activeViewport;
        if (viewport == null) {
            return false;
        }
        // The point under the focus stays in place: x and y scale with the zoom ratio.
        final int scale = viewport.clampScale(Math.round(viewport.scale * detector.getScaleFactor()));
        final float ratio = (float) scale / viewport.scale;
        final float focusX = detector.getFocusX();
        final float focusY = detector.getFocusY();
        viewport.applyScroll(scale, Math.round((viewport.offsetX + focusX) * ratio - focusX),
                Math.round((viewport.offsetY + focusY) * ratio - focusY) + viewport.topPadding, false);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
