package unnamed;

import com.opera.android.ime.LongTextEditView;

public final class LongTextEditVisibilityListener extends DefaultEventListener {
   final LongTextEditView view;

   public LongTextEditVisibilityListener(LongTextEditView view) {
      this.view = view;
   }

   @Override
   public final void onStop(TransitionState state) {
      ViewUtils.setVisibilityCompat(this.view, 8);
   }
}
