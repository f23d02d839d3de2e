/*
 * A two-state switch whose thumb slides along a track, with its position kept in progress from 0
 * (off) to 1 (on). A tap flips the state. A horizontal drag beyond the touch slop moves the thumb
 * and snaps it to the nearer end on release, and a cancelled drag returns it to where it started.
 * updateView turns progress into a blended thumb colour, on/off label visibility and the thumb's
 * left margin. That margin relies on trackWidth, which onMeasure computes. The child views come
 * from the layout inflated in initAttributes and are looked up in onFinishInflate; updateView and
 * onMeasure use them.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.nightmode.NightModeFrameLayout;
import com.opera.android.settings.SettingsManager;

import unnamed.AttributeIds;
import unnamed.ThemeManager;
import unnamed.ToggleListener;

public class ToggleSwitch extends NightModeFrameLayout implements
		View.OnTouchListener {

	private FrameLayout thumb;
	private ToggleListener listener;
	private TextView onLabel;
	private TextView offLabel;
	private FrameLayout trackLayout;

	/** in the range [0..1] */
	public float progress;
	/**
	 * Raw screen x and progress at ACTION_DOWN, the reference point for progressFromX.
	 */
	private float touchStartX;
	private float startProgress;

	/**
	 * Distance in pixels a move must exceed before it counts as a drag.
	 */
	private float touchSlop;
	private boolean dragging;
	/**
	 * Set in onMeasure; 0 before the first measure.
	 */
	private int trackWidth;
	/**
	 * Stays false unless the Theme attribute is present; only then can theme colours replace the
	 * on colour.
	 */
	private boolean themeAware;

	public ToggleSwitch(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public ToggleSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	public ToggleSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	/**
	 * While enabled, each RGB channel is blended linearly: at t = 0.25 with red 200 on and 40 off,
	 * r = 50 + 30 = 80. Alpha is dropped, because Color.rgb makes the result opaque. While
	 * disabled, the fixed thumb colour is used.
	 */
	private void updateView(boolean animate) {
		assert progress >= 0.0f && progress <= 1.0f;

		int colorOn, colorOff;
		Resources res = getContext().getResources();
		SettingsManager settings = SettingsManager.getInstance();
		boolean isNightModeOn = settings.isSettingOn("night_mode");
		boolean usesThemeColors = themeAware && ThemeManager.usesThemeColors();

		if (usesThemeColors) {
			colorOn = ThemeManager.getTintColor();
		} else {
			colorOn = res.getColor(isNightModeOn ? 2131558437
					: 2131558436);
		}

		colorOff = res.getColor(isNightModeOn ? 2131558441
				: 2131558440);
		int thumbColor = res.getColor(2131558444);

		if (isEnabled()) {
			float t = progress;
			int rOn = Color.red(colorOn);
			int rOff = Color.red(colorOff);
			int gOn = Color.green(colorOn);
			int gOff = Color.green(colorOff);
			int bOn = Color.blue(colorOn);
			int bOff = Color.blue(colorOff);
			int r = (int) (rOn * t + rOff * (1.0f - t));
			int g = (int) (gOn * t + gOff * (1.0f - t));
			int b = (int) (bOn * t + bOff * (1.0f - t));
			thumbColor = Color.rgb(r, g, b);
		}

		thumb.setBackgroundColor(thumbColor);

		onLabel.setVisibility(isOn(progress) ? View.VISIBLE : View.INVISIBLE);
		offLabel.setVisibility(isOn(progress) ? View.INVISIBLE : View.VISIBLE);

		// With trackWidth 120 and a 60 px thumb the range is 60, so progress 0.5 puts the thumb 30
		// px from the left.
		int thumbX = (int) (progress * getDragRange());

		FrameLayout.LayoutParams lps = (LayoutParams) thumb.getLayoutParams();
		lps.setMargins(thumbX, 0, 0, 0);

		// Only setState passes true, so the track is re-laid out to apply the new margin. From
		// onLayout the margin is set before children are positioned and takes effect in that same
		// pass.
		if (animate) {
			trackLayout.requestLayout();
		}
		invalidate();
	}

	public static boolean isOn(float progress) {
		assert progress >= 0.0f && progress <= 1.0f;
		// Exactly 0.5 counts as on.
		return progress >= 0.5f;
	}

	/**
	 * With startProgress 0 and a range of 60, a 45 px move gives 0.75; a 90 px move gives 1.5,
	 * clamped to 1.
	 */
	private float progressFromX(float x) {
		float deltaX = x - touchStartX;
		return Math.max(0.0f,
				Math.min(1.0f, startProgress + deltaX / getDragRange()));
	}

	private float getDragRange() {
		return trackWidth - thumb.getMeasuredWidth();
	}

	protected void initAttributes(Context context, AttributeSet attrs) {
		touchSlop = context.getResources().getDimension(
				2131689524);
		TypedArray styled = context.obtainStyledAttributes(attrs,
				AttributeIds.ToggleSwitch);
		int attrCount = styled.getIndexCount();
		// The switch starts on when the attribute is absent.
		boolean stateOn = true;

		for (int i = 0; i < attrCount; i++) {
			int attr = styled.getIndex(i);

			switch (attr) {
			case 0:
				stateOn = styled.getBoolean(attr, true);
				break;
			}
		}
		styled.recycle();

		styled = context.obtainStyledAttributes(attrs, AttributeIds.Theme);
		attrCount = styled.getIndexCount();

		for (int i = 0; i < attrCount; i++) {
			int attr = styled.getIndex(i);

			switch (attr) {
			case 0:
				themeAware = styled.getBoolean(attr, true);
				break;
			}
		}
		styled.recycle();

		progress = stateOn ? 1.0f : 0.0f;

		// inflate the switch layout
		LayoutInflater.from(context).inflate(2130903276, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The switch, thumb and track all share this listener, so a touch on any of them reaches
		// onTouch.
		setOnTouchListener(this);

		thumb = (FrameLayout) findViewById(2131362641);
		thumb.setOnTouchListener(this);

		onLabel = ((TextView) findViewById(2131362642));
		offLabel = ((TextView) findViewById(2131362643));

		trackLayout = (FrameLayout) findViewById(2131362640);
		trackLayout.setOnTouchListener(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		updateView(false);
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Resources res = getContext().getResources();

		// first measure
		int height = res.getDimensionPixelSize(2131689523);
		int measureSpecHeight = MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY);
		thumb.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.UNSPECIFIED),
				measureSpecHeight);
		int thumbWidth = thumb.getMeasuredWidth();
		int width = 2 * thumbWidth;

		// then re-measure
		int w = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
				- getPaddingRight();
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		// EXACTLY takes the available width. AT_MOST takes the smaller one: a 50 px thumb with 80
		// px available gives 80, with 200 px gives 100. UNSPECIFIED keeps twice the thumb width.
		if (mode != MeasureSpec.EXACTLY) {
			if (mode == MeasureSpec.AT_MOST) {
				width = Math.min(width, w);
			}
		} else {
			width = w;
		}

		trackWidth = width;
		trackLayout.measure(
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				measureSpecHeight);

		// The thumb is measured again at exactly its natural width, so it keeps that width inside
		// the fixed track.
		thumb.measure(
				MeasureSpec.makeMeasureSpec(thumbWidth, MeasureSpec.EXACTLY),
				measureSpecHeight);

		// Padding is removed from the available width above and added back for the final size.
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();

		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		// Raw coordinates are used because events come from three views with different local
		// origins; screen x is the same for all of them.
		float x = event.getRawX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			assert !dragging;

			touchStartX = x;
			startProgress = progress;
			break;

		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(x - touchStartX) > touchSlop) {
				dragging = true;
				// Once a drag starts, the parent is asked not to intercept, so a scrolling
				// container cannot take the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragging) {
				setState(progressFromX(x));
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag snaps back to the end matching the start state, without calling the
			// listener.
			if (dragging) {
				boolean oldOn = isOn(startProgress);
				dragging = false;
				setState(oldOn ? 1.0f : 0.0f);
			}
			break;

		case MotionEvent.ACTION_UP:
			// A release without a drag is a tap, handled by performClick. After a drag the thumb
			// snaps to the nearer end, and the listener runs only if the state flipped: from 0
			// released at 0.6, it snaps to 1 and notifies.
			boolean oldOn = isOn(startProgress);

			if (dragging) {
				dragging = false;
				setState(isOn(progressFromX(x)) ? 1.0f : 0.0f);
				boolean newOn = isOn(progress);

				if (oldOn != newOn && listener != null) {
					listener.onToggle(this);
				}
			} else {
				performClick();
			}
			break;

		}

		// Every event is consumed while enabled, so the rest of the gesture keeps arriving here.
		return true;
	}

	@Override
	public boolean performClick() {
		// The state flips and the listener is notified before super.performClick runs.
		float newProgress = isOn(progress) ? 0.0f : 1.0f;
		setState(newProgress);

		if (listener != null) {
			listener.onToggle(this);
		}

		return super.performClick();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateView(false);
	}

	public void setListener(ToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public void setNightMode(boolean isOn) {
		// The comparison is made before super.setNightMode, whose call can change nightMode.
		boolean boolChanged = isOn != nightMode;
		super.setNightMode(isOn);
		if (boolChanged) {
			updateView(false);
		}
	}

	public void setOn(boolean state) {
		setState(state ? 1.0f : 0.0f);
	}

	public void setState(float progress) {
		assert progress >= 0.0f && progress <= 1.0f;
		// Setting the same progress again does not redraw.
		if (this.progress != progress) {
			this.progress = progress;
			updateView(true);
		}
	}
}
