/*
 * Dialog button handler. The positive button reads the dialog's checkbox and passes it to
 * setSectionsEditMode on the provider. Every button dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.opera.android.downloads.LocalDownloadResourceProvider;

public final class LocationConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final ButtonDialog dialogView;
	final LocalDownloadResourceProvider provider;

	public LocationConfirmListener(LocalDownloadResourceProvider localdownloadresourceprovider, ButtonDialog buttondialog)
	{
		provider = localdownloadresourceprovider;
		dialogView = buttondialog;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		if (i == -1)
		{
			// The checkbox is looked up by id at click time rather than kept in a field.
			boolean flag = ((CheckBox)dialogView.findViewById(2131362048)).isChecked();
			LocalDownloadResourceProvider.setSectionsEditMode(provider, flag);
		}
		dialoginterface.dismiss();
	}
}
