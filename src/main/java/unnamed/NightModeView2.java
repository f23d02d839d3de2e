/*
 * DrawableStateView that mirrors the night_mode setting into its drawable state: on attach it
 * reads the setting, and while nightMode is true it appends StateConstants.NIGHT_MODE_STATE_SET.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.settings.SettingsManager;

public class NightModeView2 extends DrawableStateView implements NightModeAware {
    public boolean nightMode;

    public NightModeView2(Context context) {
        super(context);
    }

    public NightModeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        final SettingsManager settings = SettingsManager.getInstance();
        setNightMode(settings.isSettingOn("night_mode"));
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // mergeDrawableStates copies into the array's unused trailing slots, so the set's length
        // is requested as extra space before merging; with too few slots the copy would run past
        // the end.
        int[] state = super.onCreateDrawableState(nightMode ? extraSpace + StateConstants.NIGHT_MODE_STATE_SET.length : extraSpace);

        if (nightMode) {
            mergeDrawableStates(state, StateConstants.NIGHT_MODE_STATE_SET);
        }

        return state;
    }

    @Override
    public void setNightMode(boolean nightModeOn) {
        // Only a change triggers refreshDrawableState, which calls onCreateDrawableState and reads
        // the updated flag.
        if (nightModeOn != nightMode) {
            nightMode = nightModeOn;
            refreshDrawableState();
        }
    }
}
