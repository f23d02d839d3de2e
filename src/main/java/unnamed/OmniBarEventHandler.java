/*
 * Event subscriber that updates an OmniBar by reading and changing its fields directly. It inserts
 * autocomplete text into the URL field and enables or disables the side buttons as loading starts
 * and stops. It also reacts to incognito changes, to the bar-placement and compression
 * preferences, and to the private-mode preference.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;

import com.opera.android.actionbar.OmniBar;

import java.util.Locale;

public final class OmniBarEventHandler
{
	final OmniBar bar;

    @Subscribe
	public final void insertAutocompleteText(final TextInsertEvent event)
	{
		final CharSequence text = event.text;
		if(text != null)
		{
			int start = bar.urlField.getSelectionStart();
			final int end = bar.urlField.getSelectionEnd();
			final Editable editable = bar.urlField.getText();
			// Skips the inserted text's leading dot when the field already ends with one
			boolean insertAfterDot = false;
			if(start > 0)
			{
				final String prefix = editable.subSequence(0, start).toString();
				if(editable.charAt(start - 1) == '.' && text.charAt(0) == '.')
					insertAfterDot = true;
				else if(text.toString().equals("") && "".startsWith(prefix.toLowerCase(Locale.US)))
					start = 0;
			}

			// Replaces the current selection, or the text from the reset start, with the inserted
			// text, starting at offset 1 of that text when its dot is skipped.
			editable.replace(start, end, text, insertAfterDot ? 1 : 0, text.length());
			// Places the caret right after the inserted characters; the skipped dot is subtracted
			// so the caret does not overshoot.
			android.text.Selection.setSelection(bar.urlField.getText(), (start > 0 ? start : 0) + text.length() - (insertAfterDot ? 1 : 0));
		}
	}

    @Subscribe
	public final void onIncognitoStateChanged(StateFlag incognitoEnabled)
	{
		// Only in editing mode: cancel-on-dismiss is turned off while incognito is on and turned
		// on while it is off.
		if(bar.mode == OmniBarMode.MODE_EDITING)
			OmniBar.setCancelOnDismiss(bar, !incognitoEnabled.value);
	}

    @Subscribe
	public final void onLoadingStateChanged(MutableBoolean loading)
	{
		bar.rightButton.setClickable(!loading.value);
		// The left button stays clickable only when nothing is loading and the bar is in its
		// dashboard state.
		bar.leftButton.setClickable(!loading.value && OmniBar.inDashboardState(bar));
	}

    @Subscribe
	public final void onPreferenceChanged(TextEvent text)
	{
		// A placement change flips the bar's private flag. A compression change redraws the left
		// icon, either the dashboard icon or the loading icon depending on the left state.
		if(text.text.equals("navigation_bar_placement"))
			OmniBar.setPrivateFlag(bar, !OmniBar.isPrivateFlag(bar));
		else if(text.text.equals("compression"))
			if(bar.leftState == LeftState.DASHBOARD)
				bar.leftButton.setImageDrawable(bar.getCachedDrawable(bar.getDashboardIconId()));
			else if(bar.leftState == LeftState.LOADING)
				OmniBar.refreshLoadingIcon(bar);
	}

    @Subscribe
	public final void onPrivateModePreference(TextEvent event)
	{
		if("private_mode".equals(event.text))
			bar.updatePrivateModeIcon(true);
	}

	private OmniBarEventHandler(OmniBar bar)
	{
		this.bar = bar;
	}

	public OmniBarEventHandler(OmniBar bar, byte b)
	{
		this(bar);
	}
}
