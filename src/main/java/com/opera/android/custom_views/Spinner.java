/*
 * Draws a drawable spun about the view's centre and keeps the rotation going by scheduling its own
 * redraws from onDraw. The drawable's resource id and a tint colour list are read from XML
 * attributes. A VisibilityTracker is attached with this view as its listener, and onShown loads
 * the drawable from that id. Bounds are centred on the origin so that onDraw can translate to the
 * middle and rotate in place, and the tint is reapplied whenever the drawable state changes.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.nightmode.NightModeView;

import unnamed.AttributeIds;
import unnamed.ShownListener;
import unnamed.VisibilityTracker;

public class Spinner extends NightModeView implements ShownListener {

	/**
	 * Null until onShown or setDrawable assigns it; while null, onDraw draws nothing and schedules
	 * no further frames.
	 */
	private Drawable drawable;
	private int drawableResId;
	/**
	 * Uptime of the last scheduled redraw, used to post at most one delayed invalidate per 50 ms.
	 */
	private long lastRedrawTime;
	private VisibilityTracker animator;
	private ColorStateList tintColors;

	public Spinner(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public Spinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	public Spinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	/**
	 * Attributes missing from XML leave the defaults: drawableResId 0 and tintColors null, which
	 * makes applyTint do nothing.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray styled = context.obtainStyledAttributes(attrs,
				AttributeIds.Spinner);
		int attrCount = styled.getIndexCount();

		for (int i = 0; i < attrCount; i++) {
			int attr = styled.getIndex(i);

			switch (attr) {
			case 0:
				drawableResId = styled.getResourceId(attr, 0);
				break;
			}
		}

		// Each TypedArray is recycled before the next one is obtained.
		styled.recycle();

		styled = context.obtainStyledAttributes(attrs,
				AttributeIds.NightMode);
		attrCount = styled.getIndexCount();

		for (int i = 0; i < attrCount; i++) {
			int attr = styled.getIndex(i);

			switch (attr) {
			case 1:
				tintColors = styled.getColorStateList(attr);
				break;
			}
		}

		styled.recycle();

		// The view is passed twice, as the view to watch and as the ShownListener, so the
		// tracker's callbacks reach onShown.
		animator = new VisibilityTracker();
		animator.attach(this, this);
	}

	/**
	 * MULTIPLY scales each colour channel of the drawable by the state colour; the white fallback
	 * leaves it unchanged, and a grey of 0x80 roughly halves every channel.
	 */
	private void applyTint() {
		if (drawable != null && tintColors != null) {
			int color = tintColors.getColorForState(getDrawableState(),
					Color.WHITE);

			drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
	}

	/**
	 * A 40x40 view gives bounds (-20,-20,20,20), centred on (0,0), so the rotation in onDraw
	 * pivots on the middle; an unmeasured view gets empty bounds until onLayout calls this again.
	 */
	private void updateBounds() {
		if (drawable != null) {
			int w = getMeasuredWidth();
			int h = getMeasuredHeight();
			drawable.setBounds(-w / 2, -h / 2, w / 2, h / 2);
		}
	}

	/** Called when the spinner becomes visible. */
	@Override
	public final void onShown() {
		// Reloads on every onShown, replacing any drawable set before.
		Drawable drawable = getResources().getDrawable(drawableResId);
		setDrawable(drawable);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// The tint depends on getDrawableState, so it is recomputed after each state change.
		applyTint();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		animator.refresh();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (drawable == null) {
			return;
		}

		int w = getMeasuredWidth();
		int h = getMeasuredHeight();

		// Rotate the spinner. Make it rotate a full rotation in 1080
		// milliseconds = one degree every 3 milliseconds.
		long degrees = SystemClock.uptimeMillis() / 3;
		degrees = degrees % 360; // constrain it to 0-359

		// save/restore keeps the translate and rotate from affecting anything drawn after the
		// spinner.
		canvas.save();
		canvas.translate(w / 2.0f, h / 2.0f);
		// The negative angle turns it counterclockwise: at uptime 10,000 ms, 10000/3 = 3333, 3333
		// % 360 = 93, so it is rotated -93 degrees.
		canvas.rotate(-degrees);
		drawable.draw(canvas);
		canvas.restore();

		// Each frame posts the next one, so the animation runs only while onDraw keeps being
		// called; the check stops extra onDraw calls from stacking posts and holds it near 20
		// frames per second.
		if (SystemClock.uptimeMillis() - lastRedrawTime >= 50) {
			lastRedrawTime = SystemClock.uptimeMillis();
			postInvalidateDelayed(50);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Bounds need the measured size, which is final by the time of layout.
		updateBounds();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// animator is assigned only at the end of initAttributes, so calls that arrive before that
		// are skipped.
		if (animator != null) {
			animator.onVisibilityChanged(visibility);
		}
	}

	/**
	 * Bounds and tint are set before invalidate so the next frame uses both; null stops drawing.
	 */
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		updateBounds();
		applyTint();
		invalidate();
	}
}
