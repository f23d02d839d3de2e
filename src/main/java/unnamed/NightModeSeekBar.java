/*
 * Seek bar whose drawable state includes StateConstants.NIGHT_MODE_STATE_SET whenever nightMode is
 * set; attaching to a window syncs nightMode with the night_mode setting, and setNightMode
 * refreshes only on an actual change.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.opera.android.settings.SettingsManager;

public class NightModeSeekBar extends SeekBar implements NightModeAware {
    /**
     * Read by onCreateDrawableState; change it through setNightMode so the drawable state is
     * rebuilt.
     */
    protected boolean nightMode;

    public NightModeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NightModeSeekBar(Context context) {
        super(context);
    }

    public NightModeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        final SettingsManager settings = SettingsManager.getInstance();
        setNightMode(settings.isSettingOn("night_mode"));
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Room for NIGHT_MODE_STATE_SET is reserved before merging, because mergeDrawableStates fills
        // the spare slots.
        int[] state = super.onCreateDrawableState(nightMode ? extraSpace + StateConstants.NIGHT_MODE_STATE_SET.length : extraSpace);

        if (nightMode) {
            mergeDrawableStates(state, StateConstants.NIGHT_MODE_STATE_SET);
        }

        return state;
    }

    @Override
    public void setNightMode(boolean nightModeOn) {
        // Skipping equal values avoids rebuilding drawables on every attach; the new value is
        // stored before refreshDrawableState, which reads it.
        if (nightModeOn != nightMode) {
            nightMode = nightModeOn;
            refreshDrawableState();
        }
    }
}
