package unnamed;

import com.opera.android.custom_views.CheckBox;

/**
 * Told when a settings check box is toggled.
 */
public interface CheckBoxListener {
    void onCheckedChanged(CheckBox checkBox);
}
