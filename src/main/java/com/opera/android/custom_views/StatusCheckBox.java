/*
 * A check box that can show a second, smaller status line below its label. The label is captured
 * once in the constructor. setStatus then rebuilds the text from that label plus the status,
 * sizing and colouring only the status part with spans. A night-mode change reruns setStatus so
 * the spans are rebuilt.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

public class StatusCheckBox extends CheckBox {

	/**
	 * The original label, kept so that each setStatus call builds on it rather than on text that
	 * already has a status line.
	 */
	private final String text;
	private String status;

	public StatusCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		text = getText().toString();
	}

	public StatusCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = getText().toString();
	}

	public StatusCheckBox(Context context) {
		super(context);
		text = getText().toString();
	}

	public String getStatus() {
		return status;
	}

	@Override
	public void setNightMode(boolean enable) {
		// Only an actual change rebuilds the text; the stored status is reapplied unchanged.
		if (enable != nightMode) {
			super.setNightMode(enable);
			setStatus(status);
		}
	}

	public void setStatus(String status) {
		this.status = status;
		// Null or "" restores the plain label.
		if (TextUtils.isEmpty(status)) {
			setText(text);
		} else {
			// For label "Sync" and status "Off" this gives "Sync\nOff"; both spans start at index
			// 4, so they cover "\nOff" and leave the label as it is.
			String statusText = text + "\n" + this.status;
			SpannableString s = new SpannableString(statusText);
			final float statusLineTextSpacingMultiplier = 1.0f;
			final float statusLineTextSpacingAdd = 3.5f;
			// setLineSpacing takes (add, multiplier): 3.5 extra pixels per line, normal
			// multiplier.
			setLineSpacing(statusLineTextSpacingAdd,
					statusLineTextSpacingMultiplier);
			int k = getContext().getResources().getDimensionPixelSize(
					2131689522);
			s.setSpan(new AbsoluteSizeSpan(k, false), text.length(),
					s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			ColorStateList messageStatusColor = getContext().getResources()
					.getColorStateList(2131558748);
			// The grey fallback is used when the colour list has no entry for the current state.
			int color = messageStatusColor.getColorForState(
					getDrawableState(), Color.rgb(0x42, 0x42, 0x42));
			s.setSpan(new ForegroundColorSpan(color), text.length(),
					s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(s);
		}
	}
}
