/*
 * Handles the negative button of the clear-data dialog, closing it without clearing anything.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissListener2
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsFragment owner;

    DismissListener2(SettingsFragment settingsfragment)
    {
    	owner = settingsfragment;
    }

    @Override
    public final void onClick(DialogInterface diaInterface, int i)
    {
        // Only dismisses; no settings or events are touched.
        diaInterface.dismiss();
    }
}
