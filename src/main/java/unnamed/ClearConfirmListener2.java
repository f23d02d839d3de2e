/*
 * Handles the positive button of the clear-data dialog by handing the dialog and the captured
 * Context to SettingsFragment.onClearConfirmed, which reads the checkboxes and runs the clearing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class ClearConfirmListener2
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsFragment owner;
    /**
     * The Context is captured when the dialog is built in bindSection and is later used for the
     * confirmation toast.
     */
    final Context context;

    ClearConfirmListener2(SettingsFragment settingsfragment, Context c)
    {
    	owner = settingsfragment;
    	context = c;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
    	owner.onClearConfirmed(dialogInterface, context);
    }
}
