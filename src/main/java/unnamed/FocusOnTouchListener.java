/*
 * Gives the touched view focus on press or release when it lacks focus. It always returns false,
 * so the view still handles the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class FocusOnTouchListener implements View.OnTouchListener {

   final PassportFragment fragment;


   FocusOnTouchListener(PassportFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      switch(event.getAction()) {
         case MotionEvent.ACTION_DOWN:
         case MotionEvent.ACTION_UP:
            boolean hasFocus = v.hasFocus();
            if(!hasFocus) {
               v.requestFocus();
            }
         default:
            return false;
      }
   }
}
