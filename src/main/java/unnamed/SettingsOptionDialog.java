/*
 * Shows a radio list of the preset choices for one SettingsManager key, titled with a caller-given
 * string. OptionClickListener records the tapped index and dismisses. onPause writes selectedIndex
 * to the key, so the stored index is rewritten whenever the dialog pauses, even with no tap. The
 * key and title survive recreation through onSaveInstanceState.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.opera.android.settings.SettingsManager;

public class SettingsOptionDialog extends DialogFragment
{

    private View rootView;
    protected RadioGroup optionGroup;
    protected String settingKey;
    protected String settingTitle;
    /**
     * Starts as the stored index and is changed only by OptionClickListener; onPause persists it.
     */
    int selectedIndex;

    public static SettingsOptionDialog newInstance(String title, String key)
    {
        SettingsOptionDialog settingsoptiondialog = new SettingsOptionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("setting_key", key);
        bundle.putString("setting_title", title);
        settingsoptiondialog.setArguments(bundle);
        return settingsoptiondialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater,
        ViewGroup container, Bundle savedInstanceState)
    {
        rootView = layoutinflater.inflate(2130903255, container,
            false);
        // The option list layout is inflated directly into the scroll view.
        layoutinflater.inflate(2130903043,
            (ScrollView) rootView.findViewById(2131361878));
        optionGroup = (RadioGroup) rootView.findViewById(2131361847);
        ((TextView) rootView.findViewById(2131362346)).setText(settingTitle);
        selectedIndex = SettingsManager.getInstance().getIntValue(settingKey);
        int items[] = SettingsManager.getInstance().getPresetIds(settingKey);
        // One radio button per preset, tagged with its index, with a divider between neighbours
        // and none after the last. Three presets give button, divider, button, divider, button.
        for (int i = 0; i < items.length; i++)
        {
            String name = getResources().getString(items[i]);
            boolean checked = i == selectedIndex ? true : false;
            Integer tag = i;
            boolean isLast = i == items.length - 1 ? true : false;
            // Inflated without attaching so that it can be added explicitly, and then configured.
            RadioButton radiobutton = (RadioButton) layoutinflater.inflate(2130903044, optionGroup, false);
            optionGroup.addView(radiobutton);
            radiobutton.setText(name);
            radiobutton.setChecked(checked);
            radiobutton.setTag(tag);
            // Each button gets its own listener; all of them point back at this dialog.
            radiobutton.setOnClickListener(new OptionClickListener(this));
            if (!isLast)
            {
                layoutinflater.inflate(2130903045, optionGroup, true);
            }
        }

        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, SettingsManager.getInstance().isSettingOn("night_mode")
            ? 2131755052
            : 2131755051);
        // Saved state is preferred over the arguments, so a recreated dialog keeps its key and
        // title.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        assert (bundle != null);
        settingKey = bundle.getString("setting_key");
        settingTitle = bundle.getString("setting_title");
        assert (settingKey != null);
        assert (settingTitle != null);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putString("setting_key", settingKey);
        bundle.putString("setting_title", settingTitle);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // The key must be set by onCreate before this runs.
        SettingsManager.getInstance().setInt(settingKey, selectedIndex);
    }
}
