package unnamed;

import android.view.View;

/**
 * Decides whether a view hides what lies behind it (see OpaqueViewFilter).
 */
abstract class BaseViewFilter {
    public abstract boolean isOpaqueView(View view);
}
