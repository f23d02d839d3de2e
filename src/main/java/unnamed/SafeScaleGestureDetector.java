/*
 * Scale gesture detector that filters touch events on older platform versions before handing them
 * to the framework detector.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class SafeScaleGestureDetector extends ScaleGestureDetector {
    public SafeScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Before API 14, single-pointer events outside a gesture are not passed on.
        boolean result = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && ev.getPointerCount() <= 1 && !super.isInProgress() ? false : super.onTouchEvent(ev);

        return result;
    }
}
