/*
 * Checked text view that adds StateConstants.NIGHT_MODE_STATE_SET to its drawable state while
 * nightMode is true. The flag is read from the night_mode setting each time the view is attached,
 * and setNightMode rebuilds the drawable state only when the value changes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.opera.android.settings.SettingsManager;

public class NightModeCheckedTextView extends CheckedTextView implements NightModeAware {
    public boolean nightMode;

    public NightModeCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NightModeCheckedTextView(Context context) {
        super(context);
    }

    public NightModeCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        final SettingsManager settings = SettingsManager.getInstance();
        // Reading the setting on every attach lets a view that was detached while the mode changed
        // show the current mode when it returns.
        setNightMode(settings.isSettingOn("night_mode"));
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Room for NIGHT_MODE_STATE_SET is reserved before merging. mergeDrawableStates writes into
        // those spare slots, so without them the array would be too short.
        int[] state = super.onCreateDrawableState(nightMode ? extraSpace + StateConstants.NIGHT_MODE_STATE_SET.length : extraSpace);

        if (nightMode) {
            mergeDrawableStates(state, StateConstants.NIGHT_MODE_STATE_SET);
        }

        return state;
    }

    @Override
    public void setNightMode(boolean nightModeOn) {
        // refreshDrawableState calls back into onCreateDrawableState, so the flag must be stored
        // before the refresh.
        if (nightModeOn != nightMode) {
            nightMode = nightModeOn;
            refreshDrawableState();
        }
    }
}
