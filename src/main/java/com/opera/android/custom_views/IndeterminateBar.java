package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.nightmode.NightModeView;

import unnamed.IndeterminateBarTicker;
import unnamed.AttributeIds;

/**
 * An indeterminate progress bar. Attaches a costantly running ticker as long as this view
 * is visible.
 */
public class IndeterminateBar extends NightModeView {

    //
    // Style model
    //

    private int backgroundColor = 0;
    private int defaultBackgroundColor = 0;

    private int barColor = 0;
    private int defaultBarColor = 0;

    //
    // Bar position
    //

    /**
     * Left-most position of the indeterminate bar
     */
    private int position = 0;

    /**
     * Pixels the bar moves per tick; the sign gives the direction
     */
    private int step = 5;

    public IndeterminateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public IndeterminateBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    //<editor-fold desc="Implementation">

    private final Paint backgroundPaint = new Paint();
    private final Paint barPaint = new Paint();

    private void applyColors() {
        backgroundPaint.setColor(backgroundColor);
        barPaint.setColor(barColor);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.IndeterminateBar);
        backgroundColor = defaultBackgroundColor = a.getColor(0, 0);
        // Background defaults to 0 and the bar to opaque white. Both are kept as defaults so
        // leaving night mode can restore them.
        barColor = defaultBarColor = a.getColor(1, 0xffffffff);
        applyColors();
        a.recycle();
    }

    //
    // Drawing logic
    //

    public static void advance(IndeterminateBar bar) {
        // The ticker is posted only while the view is visible, see onVisibilityChanged.
        assert bar.getVisibility() == VISIBLE;

        // Let the bar bounce at the ends of the view.
        int width = bar.getWidth();
        int oldPos = bar.position;
        int barWidth = width / 10; // 10% of view width
        // The step flips only once the bar is past an edge, so it overshoots by up to one step.
        // Example: width 200, bar 20 wide, step +5: position 185 gives 205 > 200, so it flips and
        // moves back to 180.
        if ((oldPos < 0 && bar.step < 0) || (oldPos + barWidth > width && bar.step > 0)) {
            bar.step = -bar.step;
        }
        bar.position += bar.step;

        // Request a repaint only in the affected area.
        int left = bar.step > 0 ? oldPos : bar.position;
        int right = (bar.step > 0 ? bar.position : oldPos) + barWidth;
        bar.invalidate(left, 0, right, bar.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int barWidth = width / 10; // 10% of view width

        canvas.drawRect(0, 0, width, height, backgroundPaint);
        canvas.drawRect(position, 0, position + barWidth, height, barPaint);
    }

    private final Runnable animationTask = new IndeterminateBarTicker(this);

    /**
     * Fits the step size and the bar position to the new size, so the bar stays
     * inside its canvas area.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The step is at most 5 px and the sign keeps the direction; e.g. w = 12 gives 3, and w <
        // 4 gives 0 and a still bar.
        int stepPelSize = Math.min(5, w / 4);
        step = (step < 0 ? -1 : +1) * stepPelSize;
        // Position is clamped to [0, 90% of w], the last place where the 10%-wide bar fits.
        position = Math.min(position, w * 9 / 10);
        position = Math.max(0, position);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own visibility changes start or stop the ticker.
        if (changedView == this) {
            if (visibility == View.VISIBLE) {
                post(animationTask);
            } else {
                removeCallbacks(animationTask);
            }
        }
    }

    //
    // Night-mode
    //

    @Override
    public void setNightMode(boolean nightMode) {
        super.setNightMode(nightMode);
        // Night mode swaps in resource colors; turning it off restores the attribute colors.
        backgroundColor = nightMode ?
                getContext().getResources().getColor(2131558461) :
                defaultBackgroundColor;
        barColor = nightMode ?
                getContext().getResources().getColor(2131558463) :
                defaultBarColor;
        applyColors();
    }

    //</editor-fold>
}
