/*
 * Handles a button press in a dialog. On the positive button it reads a checkbox inside the dialog
 * view and passes its state to the downloaded section's setItemsEnabled. Every button dismisses
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.opera.android.downloads.LocalDownloadResourceProvider;

public final class DeleteConfirmListener2
	implements android.content.DialogInterface.OnClickListener
{

	final ButtonDialog dialogView;
	final LocalDownloadResourceProvider provider;

	public DeleteConfirmListener2(LocalDownloadResourceProvider localdownloadresourceprovider, ButtonDialog buttondialog)
	{
		provider = localdownloadresourceprovider;
		dialogView = buttondialog;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// -1 is DialogInterface.BUTTON_POSITIVE, so negative and neutral presses only dismiss.
		if (i == -1)
		{
			boolean flag = ((CheckBox)dialogView.findViewById(2131362048)).isChecked();
			LocalDownloadResourceProvider.getDownloadedSection(provider).setItemsEnabled(flag);
		}
		dialoginterface.dismiss();
	}
}
