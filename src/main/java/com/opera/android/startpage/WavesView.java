/*
 * Draws two filled wave shapes along the bottom of the start page header, each a row of cubic
 * curves with its own period, amplitude and horizontal shift per draw. The container sets progress
 * from its scroll position. As progress goes from 0 to 1, the baseline sinks from 70% of the
 * height to the bottom and the amplitude shrinks to zero. onLayout derives periods and amplitudes
 * from the size, and outside the STILL mode each draw moves a wave by its shift times direction.
 * Wave 0 is painted first and lighter, wave 1 more opaque on top.
 */
package com.opera.android.startpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.opera.android.nightmode.NightModeView;
import com.opera.android.settings.SettingsManager;

import java.util.Timer;

import unnamed.WavesMode;

public class WavesView extends NightModeView {
	/**
	 * Horizontal start of each wave, within -period..0 after each draw.
	 */
	private final float[] offsets = new float[2];
	/**
	 * Wave lengths in pixels; layout replaces them with two thirds of the width and the full
	 * width.
	 */
	private final int[] periods = {400, 600};
	/**
	 * volatile, so values written on one thread are seen by the drawing thread.
	 */
	private volatile float[] minAmplitudes;
	private volatile float[] maxAmplitudes;
	private int width;
	private int height;
	private Paint[] paints;
	private Path[] paths;
	public Timer timer;
	public int direction;
	/**
	 * Ranges over 0..1 and is set by the container's layoutWaves: 0 draws full waves at 70% of the
	 * height, 1 a flat edge at the bottom.
	 */
	float progress;
	public volatile int mode;
	public volatile int remaining;
	/**
	 * Vertical reach and per-draw horizontal shift of each wave.
	 */
	private volatile float firstAmplitude;
	private volatile float secondAmplitude;
	private volatile float firstOffset;
	private volatile float secondOffset;

	public WavesView(Context context) {
		super(context);
		this.minAmplitudes = new float[]{12.0F, 32.0F};
		this.maxAmplitudes = new float[]{20.0F, 40.0F};
		this.timer = null;
		this.direction = -1;
		this.progress = 0.0F;
		this.mode = WavesMode.STILL;
		this.remaining = 5;
		this.firstAmplitude = 12.0F;
		this.secondAmplitude = 32.0F;
		this.firstOffset = 10.0F;
		this.secondOffset = 20.0F;
		this.init();
	}

	public WavesView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.minAmplitudes = new float[]{12.0F, 32.0F};
		this.maxAmplitudes = new float[]{20.0F, 40.0F};
		this.timer = null;
		this.direction = -1;
		this.progress = 0.0F;
		this.mode = WavesMode.STILL;
		this.remaining = 5;
		this.firstAmplitude = 12.0F;
		this.secondAmplitude = 32.0F;
		this.firstOffset = 10.0F;
		this.secondOffset = 20.0F;
		this.init();
	}

	public WavesView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		this.minAmplitudes = new float[]{12.0F, 32.0F};
		this.maxAmplitudes = new float[]{20.0F, 40.0F};
		this.timer = null;
		this.direction = -1;
		this.progress = 0.0F;
		this.mode = WavesMode.STILL;
		this.remaining = 5;
		this.firstAmplitude = 12.0F;
		this.secondAmplitude = 32.0F;
		this.firstOffset = 10.0F;
		this.secondOffset = 20.0F;
		this.init();
	}

	private float getAmplitude(int wave) {
		return wave == 0 ? this.firstAmplitude : this.secondAmplitude;
	}

	public static int getMode(WavesView view) {
		return view.mode;
	}

	/**
	 * Multiplies each amplitude by 1 + scale and reduces each shift by 3% of itself, but by at
	 * least 1. A shift of 10 becomes 9, and a shift of 50 becomes 48.5.
	 */
	public static void applyScale(WavesView view, float scale) {
		for (int wave = 0; wave < 2; ++wave) {
			float amplitude = view.getAmplitude(wave) * (1.0F + scale);
			if (wave == 0) {
				view.firstAmplitude = amplitude;
			} else {
				view.secondAmplitude = amplitude;
			}

			float offset = Math.min(view.getOffset(wave) * -0.03F, -1.0F) + view.getOffset(wave);
			if (wave == 0) {
				view.firstOffset = offset;
			} else {
				view.secondOffset = offset;
			}
		}
	}

	private float getOffset(int wave) {
		return wave == 0 ? this.firstOffset : this.secondOffset;
	}

	/**
	 * Returns the count from before the decrement.
	 */
	public static int decrementRemaining(WavesView view) {
		return view.remaining--;
	}

	public static float getSecondOffset(WavesView view) {
		return view.secondOffset;
	}

	/**
	 * Turns off the no-draw flag so onDraw runs, and creates a path and antialiased paint per
	 * wave. Integer resources then overwrite the default amplitude limits. The first wave starts
	 * shifted by -direction times its shift, which is 10 with the defaults.
	 */
	private void init() {
		this.setWillNotDraw(false);
		this.paths = new Path[2];
		this.paints = new Paint[2];

		for (int wave = 0; wave < 2; ++wave) {
			this.paths[wave] = new Path();
			this.offsets[wave] = 0.0F;
			this.paints[wave] = new Paint();
			this.paints[wave].setAntiAlias(true);
		}

		this.offsets[0] = -this.direction * this.firstOffset;
		Resources resources = this.getResources();
		this.minAmplitudes[0] = resources.getInteger(2131492903);
		this.minAmplitudes[1] = resources.getInteger(2131492904);
		this.maxAmplitudes[0] = resources.getInteger(2131492905);
		this.maxAmplitudes[1] = resources.getInteger(2131492906);
	}

	/**
	 * Returns to STILL, so draws stop moving the waves, and cancels the timer.
	 */
	public static void restart(WavesView view) {
		view.mode = WavesMode.STILL;
		view.stopTimer();
	}

	public final void stopTimer() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	public final void updateColors() {
		// Both waves use the header's base color (night or day variant), with alpha 68 and 230.
		int color = this.getResources().getColor(SettingsManager.getInstance().isSettingOn("night_mode") ? 2131558595 : 2131558593);
		int[] colors = {Color.argb(68, Color.red(color), Color.green(color), Color.blue(color)),
				Color.argb(230, Color.red(color), Color.green(color), Color.blue(color))};

		for (int wave = 0; wave < 2; ++wave) {
			this.paints[wave].setColor(colors[wave]);
		}

		this.invalidate();
	}

	/**
	 * The second amplitude is its minimum, capped at five sevenths of the height; the first is its
	 * minimum, capped at eleven seventeenths of the second. Both shifts are reset to the maximum
	 * amplitudes. With a height of 28 the second is at most 20 and the first at most about 12.9.
	 */
	public final void updateAmplitudes() {
		this.secondAmplitude = Math.min(this.minAmplitudes[1], this.height / 7.0F * 5.0F);
		this.firstAmplitude = Math.min(this.minAmplitudes[0], this.secondAmplitude / 17.0F * 11.0F);
		this.firstOffset = this.maxAmplitudes[0];
		this.secondOffset = this.maxAmplitudes[1];
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.stopTimer();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (int wave = 0; wave < 2; ++wave) {
			float period = this.periods[wave];

			assert period > 0.0F;

			float previousOffset = this.offsets[wave];
			// Waves only advance while not in the still mode
			float offset = ((this.mode != WavesMode.STILL ? this.direction * this.getOffset(wave) : 0.0F) + previousOffset) % period;
			// Java's % keeps the dividend's sign, so a positive result is moved back one period.
			// With period 400, -5 + 10 = 5 becomes -395, while -395 - 10 = -405 becomes -5.
			if (offset > 0.0F) {
				offset -= period;
			}

			this.offsets[wave] = offset;
			float baseline = this.height * (0.7F + 0.3F * this.progress);
			Path path = this.paths[wave];
			path.reset();
			// The path runs from just below the bottom-left, along the curves and back down before
			// closing, so the area under the wave is filled.
			path.moveTo(0.0F, this.height + 1.0F);
			path.lineTo(offset, baseline);
			float amplitude = (1.0F - this.progress) * this.getAmplitude(wave);

			// Starting at the non-positive offset lets the curves cover x = 0. Each cubic has both
			// control points at mid-period, giving one crest and one trough.
			for (float x = offset; x < this.width; x += period) {
				path.cubicTo(period / 2.0F + x, baseline - amplitude, period / 2.0F + x, baseline + amplitude, x + period, baseline);
			}

			path.lineTo(this.width, this.height + 1.0F);
			path.close();
			canvas.drawPath(path, this.paints[wave]);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		this.width = this.getWidth();
		this.height = this.getHeight();
		// Wave 1 repeats once per width and wave 0 every two thirds of it; amplitudes are then
		// recomputed for the new height.
		this.periods[1] = this.width;
		this.periods[0] = (int) (this.width / 3.0F * 2.0F);
		this.updateAmplitudes();
	}

	@Override
	public void setNightMode(boolean nightMode) {
		super.setNightMode(nightMode);
		this.updateColors();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(GONE);
	}
}
