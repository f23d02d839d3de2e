/*
 * Routes two view calls to the platform View methods available on newer APIs.
 */
package unnamed;

import android.view.View;

class ViewCompatImpl extends ViewLayerHelper
{
    @Override
    public final void setDelegate(View view, bk delegate)
    {
        // The delegate's field is cast to the platform accessibility delegate type before it is
        // installed.
        view.setAccessibilityDelegate((android.view.View.AccessibilityDelegate)delegate.a);
    }

    @Override
    public final boolean canScrollHorizontal(View view, int i)
    {
        // Negative directions check scrolling left and positive directions check scrolling right,
        // as in View.canScrollHorizontally.
        return view.canScrollHorizontally(i);
    }

    ViewCompatImpl()
    {
    }
}
