/*
 * Requests a redraw of the LongTextEditView when an animation ends.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.ime.LongTextEditView;

public final class LongTextEditInvalidator extends DefaultEventListener {
   final LongTextEditView view;

   public LongTextEditInvalidator(LongTextEditView view) {
      this.view = view;
   }

   @Override
   public final void onAnimationEnd(Animator state) {
      this.view.invalidate();
   }
}
