package unnamed;

import android.view.Gravity;

/**
 * Resolves relative gravity with the platform (API 17 and later), honouring the layout direction.
 */
final class ModernCompatImpl implements CompatImpl {
    @Override
    public int getSize(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
