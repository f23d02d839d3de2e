package unnamed;

import android.view.Gravity;

/**
 * Resolves relative gravity before API 17, where layouts are always left to right: start is left
 * and end is right, so only the relative flag is dropped.
 */
final class LegacyCompatImpl implements CompatImpl {
    @Override
    public int getSize(int gravity, int layoutDirection) {
        return gravity & ~Gravity.RELATIVE_LAYOUT_DIRECTION;
    }
}
