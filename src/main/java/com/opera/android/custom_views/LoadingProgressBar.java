/*
 * Draws a horizontal loading bar in one of two modes. Once a tip drawable is loaded, through
 * onShown or setTipDrawableRes, onDraw paints the progress drawable as a band tipHeight tall
 * centred in the view and places the tip at the progress point. Without a tip, the superclass
 * draws the bar and a single point slides leftward over it. In that mode each draw reposts
 * tickRunnable on a main-thread handler 20 ms later while max is non-zero. Compression mode adds
 * an extra drawable state entry, and the tip drawable is kept in step with the view's drawable
 * state.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.nightmode.NightModeProgressBar;

import unnamed.ProgressRedrawTask;
import unnamed.VisibilityTracker;
import unnamed.ShownListener;
import unnamed.AttributeIds;

public class LoadingProgressBar extends NightModeProgressBar implements ShownListener {
	/**
	 * Extra drawable state that onCreateDrawableState merges in while compression mode is on.
	 */
	private static final int[] COMPRESSED_STATE = new int[] {2130771993};
	private Runnable tickRunnable = new ProgressRedrawTask(this);
	/**
	 * Static, so the first instance's initAttributes creates it and every later instance shares
	 * it, with that first instance's colour and stroke width.
	 */
	private static Paint tickPaint;
	/**
	 * Horizontal pixel position of the sliding point in tick mode; it either jumps back near the
	 * progress point or moves left by elapsed time.
	 */
	private float tickX;
	/**
	 * Uptime in ms of the previous tick-mode draw, used to turn elapsed time into movement of
	 * tickX.
	 */
	private long lastTickTime;
	private boolean compressionMode;
	private Drawable tipDrawable;
	/**
	 * Filled from the tip drawable's own padding; onDraw uses only its right inset.
	 */
	private final Rect tipPadding = new Rect();
	private final Rect tipBounds = new Rect();
	private int tipDrawableRes;
	/**
	 * Height of the progress band in tip mode, and the measured height when no tip is set.
	 */
	private int tipHeight = 0;
	private Handler handler = new Handler(Looper.getMainLooper());
	private VisibilityTracker tipHelper;

	public LoadingProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initAttributes(context, attrs);
	}

	public LoadingProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initAttributes(context, attrs);
	}

	public LoadingProgressBar(Context context) {
		super(context);
		this.initAttributes(context, null);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray styleArray = context.obtainStyledAttributes(attrs, AttributeIds.LoadingProgressBar);
		int attrCount = styleArray.getIndexCount();

		// Only attributes present in the set are visited. Index 0 keeps the tip resource id for
		// later loading, and index 1 the band height truncated to whole pixels.
		for(int attrIndex = 0; attrIndex < attrCount; ++attrIndex) {
			int attrResId = styleArray.getIndex(attrIndex);
			switch(attrResId) {
				case 0:
					this.tipDrawableRes = styleArray.getResourceId(attrResId, 0);
					break;
				case 1:
					this.tipHeight = (int)styleArray.getDimension(attrResId, 0.0F);
				default:
					break;
			}
		}

		styleArray.recycle();
		// The tracker gets this view both as the view and as the ShownListener; onAttachedToWindow
		// and onVisibilityChanged feed it later.
		this.tipHelper = new VisibilityTracker();
		this.tipHelper.attach(this, this);

		this.setProgressDrawable(this.getResources().getDrawable(2130837936));
		if(LoadingProgressBar.tickPaint == null) {
			LoadingProgressBar.tickPaint = new Paint();
			LoadingProgressBar.tickPaint.setColor(this.getContext().getResources().getColor(2131558634));
			LoadingProgressBar.tickPaint.setStyle(Paint.Style.STROKE);
			LoadingProgressBar.tickPaint.setStrokeWidth(this.getResources().getDimensionPixelSize(2131689724));
		}
	}

	@Override
	public final void onShown() {
		// A zero id means no tip attribute was given, so the bar stays in tick mode.
		if(this.tipDrawableRes != 0) {
			this.setTipDrawableRes(this.tipDrawableRes);
		}

	}

	protected void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable d = this.tipDrawable;
		if(d != null && d.isStateful()) {
			d.setState(this.getDrawableState());
		}

	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.tipHelper.refresh();
	}

	protected int[] onCreateDrawableState(int extraSpace) {
		int[] drawableState;
		if(this.compressionMode) {
			// Room for the extra state is reserved first, because mergeDrawableStates writes into
			// the array's spare trailing slots.
			drawableState = super.onCreateDrawableState(extraSpace + LoadingProgressBar.COMPRESSED_STATE.length);
			mergeDrawableStates(drawableState, LoadingProgressBar.COMPRESSED_STATE);
		} else {
			drawableState = super.onCreateDrawableState(extraSpace);
		}

		return drawableState;
	}

	protected void onDraw(Canvas canvas) {
		if(this.tipDrawable != null && this.getMax() != 0) {
			Drawable d = this.getProgressDrawable();
			if(d != null) {
				// Centres the band; e.g. height 10 and tipHeight 4 give offset (10-4+1)/2 = 3, so
				// the band spans y 3 to 7.
				int fullCircleOffset = (this.getHeight() - this.tipHeight + 1) / 2;
				d.setBounds(0, fullCircleOffset, this.getWidth(), this.tipHeight + fullCircleOffset);
				d.draw(canvas);
				// Full-view bounds are restored after the band is drawn.
				d.setBounds(0, 0, this.getWidth(), this.getHeight());
				// Scales progress to pixels; e.g. progress 30 of max 100 on a width of 200 gives x
				// 60.
				int progress = this.getProgress() * this.getWidth() / this.getMax();
				int tX = this.tipDrawable.getIntrinsicWidth();
				int tHeight = this.tipDrawable.getIntrinsicHeight();
				// The tip's right edge lands at the progress point plus its right padding, so the
				// padded part of the drawable overhangs the point.
				int tLeft = progress - tX + this.tipPadding.right;
				float center = (float)fullCircleOffset + ((float)this.tipHeight - (float)tHeight) / 2.0F;
				this.tipBounds.set(tLeft, (int)center, tX + tLeft, tHeight + (int)center);
				// Bounds take the truncated top, so the canvas is shifted by the fractional
				// remainder to keep sub-pixel centring, and shifted back afterwards.
				float fract = center - (float)((int)center);
				canvas.translate(0.0F, fract);
				this.tipDrawable.setBounds(this.tipBounds);
				this.tipDrawable.draw(canvas);
				canvas.translate(0.0F, -fract);
			}
		} else {
			super.onDraw(canvas);
			if(this.getMax() != 0) {
				// E.g. with width 500, once tickX is 100 or less it jumps to 10 px left of the
				// progress point; otherwise it moves left at 500 px per second of elapsed uptime.
				if(this.tickX <= (float)(this.getWidth() / 5)) {
					this.tickX = (float)(this.getProgress() * this.getWidth() / this.getMax() - 10);
				} else {
					this.tickX -= (SystemClock.uptimeMillis() - this.lastTickTime) * 500.0F / 1000.0F;
				}

				canvas.drawPoint(this.tickX, (float)(this.getHeight() / 2), LoadingProgressBar.tickPaint);
				this.lastTickTime = SystemClock.uptimeMillis();
				// Removing before posting keeps at most one pending runnable, however often onDraw
				// runs.
				this.handler.removeCallbacks(this.tickRunnable);
				this.handler.postDelayed(this.tickRunnable, 20L);
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width always takes the spec size. Height is tipHeight without a tip and the tip's
		// intrinsic height with one.
		if(this.tipDrawable == null) {
			this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), this.tipHeight);
		} else {
			this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), this.tipDrawable.getIntrinsicHeight());
		}

	}

	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if(this.tipHelper != null) {
			this.tipHelper.onVisibilityChanged(visibility);
		}

	}

	public void setCompressionMode(boolean compressionMode) {
		// The drawable state is refreshed only on an actual change, so onCreateDrawableState adds
		// or drops the extra entry.
		if(this.compressionMode != compressionMode) {
			this.compressionMode = compressionMode;
			this.refreshDrawableState();
		}

	}

	/**
	 * Switches the bar into tip mode. requestLayout is needed because onMeasure then uses the
	 * tip's height.
	 */
	public void setTipDrawableRes(int tipDrawableId) {
		Drawable d = this.getResources().getDrawable(tipDrawableId);
		if(d != null) {
			if(d.isStateful()) {
				d.setState(this.getDrawableState());
			}

			this.tipDrawable = d;
			this.tipDrawable.getPadding(this.tipPadding);
			this.requestLayout();
		}

	}
}
