/*
 * Dialog click handler that logs which button was pressed, posts a DownloadBackgroundEvent
 * carrying that choice, dismisses the dialog and then tells the activity it closed.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.OperaMainActivity;

public final class DownloadDialogListener2 implements DialogInterface.OnClickListener {
	final OperaMainActivity activity;

	public DownloadDialogListener2(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// -1 is DialogInterface.BUTTON_POSITIVE; any other button counts as false.
		boolean runInBackground = which == -1;
		StatCategory uiCategory = StatCategory.UI;
		UsageEvent2 reportUsage = UsageEvent2.DOWNLOAD_BACKGROUND_DIALOG;
		String stringReportUsage = reportUsage.reportName;
		// The choice is logged as "1" or "0".
		String valueBoolean = runInBackground ? "1" : "0";
		EventLogger.logEventAsync(uiCategory, true, stringReportUsage, valueBoolean);
		EventBus.post(new DownloadBackgroundEvent(runInBackground));
		dialog.dismiss();
		OperaMainActivity.onDownloadDialogClosed(activity);
	}
}
