/*
 * Single-pointer MotionCompat: it reports exactly one pointer, with id and index 0, and reads
 * coordinates straight from the event.
 */
package unnamed;

import android.view.MotionEvent;

final class LegacyPointerHelper implements MotionCompat {
    @Override
    public final int getPointerCount(final MotionEvent motionEvent) {
        return 1;
    }

    @Override
    public final int findPointerIndex(final MotionEvent motionEvent, final int n) {
        // Only pointer id 0 exists, so any other id gives -1, the not-found index.
        return (n == 0) ? 0 : -1;
    }

    @Override
    public final int getPointerId(final MotionEvent motionEvent, final int n) {
        // Any index other than 0 throws rather than returning data, because only one pointer is
        // tracked.
        if (n != 0) {
            throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
        }
        return 0;
    }

    @Override
    public final float getX(final MotionEvent motionEvent, final int n) {
        if (n != 0) {
            throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
        }
        return motionEvent.getX();
    }

    @Override
    public final float getY(final MotionEvent motionEvent, final int n) {
        if (n != 0) {
            throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
        }
        return motionEvent.getY();
    }
}
