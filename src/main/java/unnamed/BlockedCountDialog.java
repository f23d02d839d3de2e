/*
 * Runnable that AdFilterManager posts to the UI thread to show a banner with the number of blocked
 * requests. It inflates a layout, gives one child view a click listener, and formats a string
 * resource with the count. It draws the count's digits in bold and in a color that depends on
 * night mode, shows the banner, then posts a follow-up runnable three seconds later.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.opera.android.OperaMainActivity;
import com.opera.android.settings.SettingsManager;

final class BlockedCountDialog implements Runnable
{
	final AdFilterManager manager;

	@Override
	public final void run() {
		OperaMainActivity activity = DeviceInfo2.getMainActivity();
		// The count is read when run executes, so it may already be higher than the count that
		// triggered the dialog.
		int blockedCount = manager.blockedCount;
		View blocked_ad_dialog = View.inflate(activity, 2130903053, null);
		blocked_ad_dialog.findViewById(2131361909).setOnClickListener(new ControlClickListener(activity));
		TextView tView = (TextView) blocked_ad_dialog.findViewById(2131361908);
		String text = activity.getResources().getString(2131296953, Integer.valueOf(blockedCount));
		String numText = Integer.toString(blockedCount);
		// Finds where the count's digits appear in the formatted text; for example, 150 highlights
		// three characters starting at that index. If the digits are not found, the text is shown
		// without spans.
		int position = text.indexOf(numText);
		if (position >= 0) {
			SpannableString string = new SpannableString(text);
			int color = activity.getResources().getColor(2131558508);
			// Night mode replaces the highlight color with a second color resource.
			if(SettingsManager.getInstance().isSettingOn("night_mode")) {
				color = activity.getResources().getColor(2131558509);
			}

			string.setSpan(new ForegroundColorSpan(color), position,
					position + numText.length(), 0);
			string.setSpan(new StyleSpan(Typeface.BOLD), position,
					position + numText.length(), 0);
			tView.setText(string, TextView.BufferType.SPANNABLE);
		} else {
			tView.setText(text);
		}

		BannerManager.show(BannerType.AD_BLOCKED, blocked_ad_dialog);
		activity.handler.postDelayed(new ControlStateRunnable(activity), 3000L);
	}

	BlockedCountDialog(AdFilterManager adFilterManager)
	{
		manager = adFilterManager;
	}
}
