/*
 * Handles a tap on one option of a SettingsOptionDialog. It records the chosen index and closes
 * the dialog, whose onPause then writes the index to the setting. It also logs a usage event for a
 * few specific preset ids.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.SettingsManager;

final class OptionClickListener
    implements View.OnClickListener
{

    final SettingsOptionDialog fragment;

    OptionClickListener(SettingsOptionDialog settingsoptiondialog)
    {
        fragment = settingsoptiondialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Taps arriving while the fragment is detached, not yet added or being removed are ignored
        // entirely.
        if (!fragment.isDetached() && fragment.isAdded() && !fragment.isRemoving())
        {
        	// The tag is the option's index, set when SettingsOptionDialog builds the radio
        	// buttons.
        	fragment.selectedIndex = (Integer) view.getTag();
        	// Dismissing triggers onPause, which persists selectedIndex.
        	fragment.dismiss();
            // The index is mapped back to the preset's string id, only to decide what to log.
            int[] prefs = SettingsManager.getInstance().getPresetIds(fragment.settingKey);
            int pref = prefs[fragment.selectedIndex];
            // Five preset ids each log a fixed label under one of two usage events; any other id
            // logs nothing.
            if(pref == 2131296624) 
            {
            	EventLogger.logEvent(StatCategory.UI, UsageEvent2.SETTINGS_TABLE_OPEN_MODE, "left");
        	} else if (pref == 2131296623) 
        	{
        		EventLogger.logEvent(StatCategory.UI, UsageEvent2.SETTINGS_TABLE_OPEN_MODE, "right");
        	} else if (pref == 2131296625) 
        	{
        		EventLogger.logEvent(StatCategory.UI, UsageEvent2.SETTINGS_TABLE_OPEN_MODE, "forbidden");
        	} else if (pref == 2131296432) 
        	{
        		EventLogger.logEvent(StatCategory.UI, UsageEvent2.SETTINGS_UI_COLOR, "brandred");
        	} else if (pref == 2131296433) 
        	{
        		EventLogger.logEvent(StatCategory.UI, UsageEvent2.SETTINGS_UI_COLOR, "default");
        	}
        }
    }
}
