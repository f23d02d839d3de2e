/*
 * Reads a view's over-scroll mode straight from the platform View call.
 */
package unnamed;

import android.view.View;

class OverScrollCompatImpl extends OpaqueViewFilter
{
  @Override
  public final int getOverScrollMode(View paramView)
  {
    return paramView.getOverScrollMode();
  }
}
