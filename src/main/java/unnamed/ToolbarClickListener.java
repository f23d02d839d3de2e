/*
 * Treats a click on the view it is attached to as a back key press on the fragment.
 */
package unnamed;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {

   final PassportFragment fragment;


   ToolbarClickListener(PassportFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      this.fragment.handleBackKey();
   }
}
