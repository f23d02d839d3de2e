/*
 * Dialog click handler that ends the whole process with exit status 0, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.OperaMainActivity;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
	final OperaMainActivity activity;

	public ExitDialogClickListener(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		System.exit(0);
	}
}
