/*
 * Implements MotionCompat by forwarding each call to the matching MotionEvent method. The int
 * argument is a pointer index for getPointerId, getX and getY, and a pointer id for
 * findPointerIndex.
 */
package unnamed;

import android.view.MotionEvent;

final class MotionCompatImpl implements MotionCompat {

   @Override
   public final int getPointerCount(MotionEvent motionEvent) {
      return motionEvent.getPointerCount();
   }

   @Override
   public final int findPointerIndex(MotionEvent motionEvent, int i) {
      return motionEvent.findPointerIndex(i);
   }

   @Override
   public final int getPointerId(MotionEvent motionEvent, int i) {
      return motionEvent.getPointerId(i);
   }

   @Override
   public final float getX(MotionEvent motionEvent, int i) {
      return motionEvent.getX(i);
   }

   @Override
   public final float getY(MotionEvent motionEvent, int i) {
      return motionEvent.getY(i);
   }
}
