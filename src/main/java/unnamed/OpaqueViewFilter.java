/*
 * Reports a view as opaque exactly when View.isOpaque does.
 */
package unnamed;

import android.view.View;

class OpaqueViewFilter extends BaseViewFilter {

  @Override
  public final boolean isOpaqueView(View view) {
    return view.isOpaque();
  }

}
