/*
 * Dialog button handler that ends the whole process with exit status 0, whichever button was
 * pressed; the stored activity is never used.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.OperaStartActivity;

public final class ExitDialogListener2
    implements android.content.DialogInterface.OnClickListener
{
    final OperaStartActivity activity;

    public ExitDialogListener2(OperaStartActivity oS)
    {
        activity = oS;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        System.exit(0);
    }
}
