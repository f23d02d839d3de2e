package unnamed;

import android.os.Build;
import android.view.MotionEvent;

/**
 * Helper for accessing features in {@link MotionEvent} that depend on the API level.
 */
public final class MotionEventCompat {

    /**
     * Select the correct implementation to use for the current platform.
     */
    static MotionCompat impl;

    static {
        // The implementation is chosen once, when the class loads. Every pointer call goes through
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
            impl = new MotionCompatImpl();
        else {
            impl = new LegacyPointerHelper();
        }
    }

    public static int getActionMasked(MotionEvent event) {
        // The low 8 bits hold the action (MotionEvent.ACTION_MASK). Example: 0x0105 gives 5.
        return event.getAction() & 0xff;
    }

    public static int getActionIndex(MotionEvent event) {
        // Bits 8–15 hold the pointer index of a pointer down or up. Example: 0x0105 gives 1.
        return (event.getAction() >> 8) & 0xff;
    }

    /**
     * Return the number of pointers in this event.
     */
    public static int getPointerCount(MotionEvent event) {
        return impl.getPointerCount(event);
    }

    /**
     * Return the pointer identifier for the given pointer index in this event.
     */
    public static int getPointerId(MotionEvent event, int pointerIndex) {
        return impl.getPointerId(event, pointerIndex);
    }

    /**
     * Return the index number that corresponds to the given pointer identifier.
     */
    public static int getPointerIndex(MotionEvent event, int pointerId) {
        return impl.findPointerIndex(event, pointerId);
    }

    /**
     * Return the X coordinate of this event for the given pointer index.
     */
    public static float getX(MotionEvent event, int pointerIndex) {
        return impl.getX(event, pointerIndex);
    }

    /**
     * Return the Y coordinate of this event for the given pointer index.
     */
    public static float getY(MotionEvent event, int pointerIndex) {
        return impl.getY(event, pointerIndex);
    }
}
