/*
 * Handles the exit confirmation dialog. On the positive button it applies the two checkbox
 * choices, stores them, logs them and exits; every button dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.opera.android.OperaMainActivity;
import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.SettingsManager;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
	final OperaMainActivity activity;
	final ButtonDialog dialog;

	public ExitDialogListener(OperaMainActivity activity, ButtonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// Only the positive button (-1) applies the choices and exits; any other button just
		// dismisses the dialog.
		if(which == -1) {
			View clearHistoryBox = dialog.findViewById(2131362097);
			boolean clearHistory = ((CheckBox)clearHistoryBox).isChecked();
			if(clearHistory) {
				HistoryManager.getInstance().reset();
			}

			SettingsManager settings = SettingsManager.getInstance();
			// The clear-history choice is stored whether it is true or false, so an unchecked box
			// overwrites an earlier true.
			settings.setBoolean("exit_clear_history", clearHistory);
			int clearHistoryId = 2131362097;
			StatCategory clearHistoryCategory = StatCategory.UI;
			String clearHistoryValue = EventLogger.booleanToString(clearHistory);
			// The checkbox view id is also used as the key of the logged event.
			EventLogger.logEvent(clearHistoryCategory, clearHistoryId, clearHistoryValue);
			View neverNotifyBox = dialog.findViewById(2131362098);
			boolean neverNotify = ((CheckBox)neverNotifyBox).isChecked();
			// Unlike clear-history, never-notify is written only when checked, so unchecking the
			// box never resets a stored true.
			if(neverNotify) {
				SettingsManager neverNotifySettings = SettingsManager.getInstance();
				neverNotifySettings.setBoolean("exit_never_notify", neverNotify);
			}

			int neverNotifyId = 2131362098;
			StatCategory neverNotifyCategory = StatCategory.UI;
			String neverNotifyValue = EventLogger.booleanToString(neverNotify);
			EventLogger.logEvent(neverNotifyCategory, neverNotifyId, neverNotifyValue);
			// The exit is requested before the dialog is dismissed below.
			OperaMainActivity.exitApplication(activity);
		}

		dialogInterface.dismiss();
	}
}
