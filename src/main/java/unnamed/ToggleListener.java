package unnamed;

import com.opera.android.custom_views.ToggleSwitch;

/**
 * Told when a {@link ToggleSwitch} changes its state.
 */
public interface ToggleListener {
    void onToggle(ToggleSwitch toggleSwitch);
}
