/*
 * Keeps view visibility in step with a cross-fade. At start it makes fromView visible; at end it
 * makes toView INVISIBLE. After a cancel, the end callback leaves toView alone and resets the flag
 * for the next run.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

final class FadeAnimatorListener extends DefaultEventListener {
   View fromView;
   View toView;
   /**
    * Set by onAnimationCancel. Animator calls onAnimationEnd after a cancel, and that call uses
    * the flag once and clears it.
    */
   private boolean suppressHide;

   private FadeAnimatorListener() {
   }

   FadeAnimatorListener(byte ignored) {
      this();
   }

   @Override
   public final void onAnimationStart(Animator state) {
      if(!this.suppressHide) {
         this.fromView.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public final void onAnimationCancel(Animator state) {
      this.suppressHide = true;
   }

   @Override
   public final void onAnimationEnd(Animator state) {
      if(!this.suppressHide) {
         ViewUtils.setVisibilityCompat(this.toView, View.INVISIBLE);
      } else {
         this.suppressHide = false;
      }

   }
}
