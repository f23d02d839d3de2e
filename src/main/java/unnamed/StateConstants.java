package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The drawable state that night-mode views add while night mode is on, and a helper that makes a
 * view tree pick up a changed night mode.
 */
public final class StateConstants {
    /** The night_mode attribute as a drawable state. */
    public static final int[] NIGHT_MODE_STATE_SET = { 2130771979 };

    private StateConstants() {
    }

    /**
     * Hands night mode to the view and those of its descendants that take it, and refreshes the
     * drawable state of all of them.
     */
    public static void applyTo(View view, boolean nightMode) {
        if (view == null) {
            return;
        }
        if (view instanceof NightModeAware) {
            ((NightModeAware) view).setNightMode(nightMode);
        }
        view.refreshDrawableState();
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTo(group.getChildAt(i), nightMode);
            }
        }
        view.invalidate();
    }
}
