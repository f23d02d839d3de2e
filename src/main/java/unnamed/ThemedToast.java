/*
 * Toast whose view comes from a custom layout and whose background and text color follow the
 * night_mode setting. makeText inflates the layout, sets the text and duration, and forces the
 * theme to be applied once. show applies it again only if the setting has changed since, which
 * nightMode tracks. The setText overrides need the custom text view, so they work only on toasts
 * built by makeText.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.settings.SettingsManager;

public final class ThemedToast extends Toast {
	private final Context context;
	/**
	 * The theme last applied; it starts false and is updated after each apply.
	 */
	private boolean nightMode;

	private ThemedToast(Context context) {
		super(context);
		this.nightMode = false;
		this.context = context;
	}

	public static Toast makeText(Context context, int resId, int duration) {
		Resources resources = context.getResources();
		CharSequence text = resources.getText(resId);
		return makeText(context, text, duration);
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {
		ThemedToast toast = new ThemedToast(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent.
		View toastView = inflater.inflate(2130903197, (ViewGroup)null);
		TextView textView = (TextView)toastView.findViewById(2131362384);
		textView.setText(text);
		toast.setView(toastView);
		toast.setDuration(duration);
		// Forced because nightMode starts false, which would otherwise skip applying the day
		// theme.
		toast.applyNightMode(true);
		return toast;
	}

	private void applyNightMode(boolean force) {
		SettingsManager manager = SettingsManager.getInstance();
		boolean nightMode = manager.isSettingOn("night_mode");
		// Does nothing when the applied theme already matches; for example, shown twice with night
		// mode on, the second show changes nothing.
		if(this.nightMode != nightMode || force) {
			int backgroundRes;
			int textColorRes;
			if(nightMode) {
				backgroundRes = 2130838245;
				textColorRes = 2131558439;
			} else {
				backgroundRes = 2130838244;
				textColorRes = 2131558438;
			}

			View view = this.getView();
			LinearLayout container = (LinearLayout)view.findViewById(2131362383);
			container.setBackgroundResource(backgroundRes);
			TextView textView = (TextView)view.findViewById(2131362384);
			int color = context.getResources().getColor(textColorRes);
			textView.setTextColor(color);
			this.nightMode = nightMode;
		}

	}

	@Override
	public final void setText(int resId) {
		CharSequence text = this.context.getText(resId);
		this.setText(text);
	}

	@Override
	public final void setText(CharSequence text) {
		View toastView = this.getView();
		// A null view or a missing text view means the toast was not built by makeText.
		if(toastView == null) {
			throw new RuntimeException("This Toast was not created with OpThemedToast.makeText()");
		} else {
			TextView textView = (TextView)toastView.findViewById(2131362384);
			if(textView == null) {
				throw new RuntimeException("This Toast was not created with OpThemedToast.makeText()");
			} else {
				textView.setText(text);
			}
		}
	}

	@Override
	public final void show() {
		// Not forced, so the theme is applied again only if night_mode changed since creation or
		// since the last show.
		applyNightMode(false);
		super.show();
	}
}
