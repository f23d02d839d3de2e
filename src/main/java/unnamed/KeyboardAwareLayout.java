/*
 * Tells whether the soft keyboard is showing by comparing the height this layout is measured at
 * with the full display height. updateKeyboardHeight derives a pixel threshold from the window's
 * visible frame and keeps it statically, so all instances share it; its first run comes from a
 * task posted on attach. When the height changes, or after the threshold moved, onMeasure treats a
 * shortfall above the threshold as the keyboard being up, and it posts the createVisibilityEvent
 * result on EventBus only when that state flips.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.opera.android.settings.SettingsManager;

public class KeyboardAwareLayout extends FrameLayout {

	/**
	 * Lower bound for the threshold, read once from resources when the class loads.
	 */
	private static final int sMinVisibleHeight = DeviceInfo2.getAppContext()
			.getResources()
			.getDimensionPixelOffset(R.dimen.keyboard_min_height);

	private boolean keyboardVisible;

	/**
	 * Zero until the first update; while zero, onMeasure never reports visibility.
	 */
	private static int sKeyboardHeight;

	private boolean heightChanged;

	private static boolean sPortraitNonFullscreenSeen;

	public KeyboardAwareLayout(final Context context) {
		super(context);
	}

	public KeyboardAwareLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardAwareLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	final void updateKeyboardHeight() {
		if (this.keyboardVisible) {
			return;
		}

		final Rect rect = new Rect();
		getWindowVisibleDisplayFrame(rect);
		final int bottomGap = getStandardHeight() - rect.bottom;

		// Example: display height 1920, frame top 72 and bottom 1800 give a gap of 120 and a
		// threshold of 72 + 120 + 5 = 197, unless the minimum is larger.
		final int mhh = Math.max(rect.top + bottomGap + 5, sMinVisibleHeight);

		final int orientation = getResources().getConfiguration().orientation;
		final boolean isPortrait = orientation != Configuration.ORIENTATION_LANDSCAPE;
		final boolean isFullscreen = SettingsManager.getInstance().isSettingOn("fullscreen");

		// Set once and never cleared; from then on onMeasure no longer recomputes the threshold
		// when the height changes.
		if (isPortrait && !isFullscreen && !sPortraitNonFullscreenSeen) {
			sPortraitNonFullscreenSeen = true;
		}

		if (sKeyboardHeight != mhh) {
			sKeyboardHeight = mhh;
			this.heightChanged = true;
			requestLayout();
		}
	}

	public Object createVisibilityEvent(final boolean visible) {
		return new KeyboardStateEvent(visible);
	}

	public int getStandardHeight() {
		return DisplayUtils.getDisplaySize().y;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new KeyboardUpdateTask(this));
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int measuredHeight = getHeight();
		final int actualHeight = MeasureSpec.getSize(heightMeasureSpec);

		if (sKeyboardHeight != 0 && measuredHeight != actualHeight) {
			if (!sPortraitNonFullscreenSeen) {
				updateKeyboardHeight();
			}
		}
		if (sKeyboardHeight != 0 && (measuredHeight != actualHeight || this.heightChanged)) {
			this.heightChanged = false;
			// Example: display 1920 measured at 1000 with threshold 197 leaves a shortfall of 920,
			// which exceeds it, so the keyboard counts as visible.
			final boolean keyboardVisible = getStandardHeight() - actualHeight > sKeyboardHeight;
			if (keyboardVisible != this.keyboardVisible) {
				this.keyboardVisible = keyboardVisible;
				EventBus.post(createVisibilityEvent(keyboardVisible));
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
