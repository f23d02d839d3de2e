package unnamed;

import android.view.MotionEvent;

/**
 * The pointer calls of {@link MotionEventCompat}, by platform level.
 */
interface MotionCompat {
    int getPointerCount(MotionEvent event);

    int findPointerIndex(MotionEvent event, int pointerId);

    int getPointerId(MotionEvent event, int pointerIndex);

    float getX(MotionEvent event, int pointerIndex);

    float getY(MotionEvent event, int pointerIndex);
}
