/*
 * Sets the LongTextEditView's visibility to 8 (View.GONE) when the animation it listens to ends.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.ime.LongTextEditView;

public final class LongTextEditVisibilityListener extends DefaultEventListener {
   final LongTextEditView view;

   public LongTextEditVisibilityListener(LongTextEditView view) {
      this.view = view;
   }

   @Override
   public final void onAnimationEnd(Animator state) {
      ViewUtils.setVisibilityCompat(this.view, 8);
   }
}
