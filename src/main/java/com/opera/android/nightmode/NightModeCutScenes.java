/*
 * A frame layout holding the pieces of a night-mode transition. After inflation it looks up three
 * image views and an overlay view by id. captureView turns a laid-out view into a bitmap drawable
 * that such image views can display. Static fields hold the phase durations, and the two start
 * delays are derived from them.
 */
package com.opera.android.nightmode;

import com.opera.android.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class NightModeCutScenes extends FrameLayout {
    public static final boolean $assertionsOff;

    static {
        $assertionsOff = !NightModeCutScenes.class.desiredAssertionStatus();

        // The duration fields are declared below without initializers, so the values assigned in
        // this block are the ones that remain.
        shrinkDuration = 500;
        holdDuration = 1000;

        fadeOutDuration = 500;

        slideDuration = 600;
        revealDuration = 600;

        // revealStartDelay covers shrink, hold and slide: 500 + 1000 + 600 = 2100. lateStartDelay
        // leaves out the shrink: 1000 + 600 = 1600.
        revealStartDelay = NightModeCutScenes.shrinkDuration + NightModeCutScenes.holdDuration + NightModeCutScenes.slideDuration;
        lateStartDelay = NightModeCutScenes.holdDuration + NightModeCutScenes.slideDuration;

        timeoutDuration = 3000;
    }

    public static int fadeOutDuration;
    public static int holdDuration;
    public static int lateStartDelay;
    public static int revealDuration;
    public static int revealStartDelay;
    public static int shrinkDuration;
    public static int slideDuration;
    public static int timeoutDuration;
    public ImageView bottomImage;
    public ImageView middleImage;
    public View overlayView;
    public ImageView topImage;

    public NightModeCutScenes(final Context context) {
        super(context);
    }

    public NightModeCutScenes(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NightModeCutScenes(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Draws the view into a new bitmap at its current width and height, then wraps the bitmap with
     * this layout's resources. RGB_565 stores 16 bits per pixel and has no alpha channel. The view
     * must already be laid out with a nonzero size, because createBitmap rejects zero dimensions.
     * An OutOfMemoryError during allocation is swallowed and null is returned, so callers must
     * check the result.
     */
    public final BitmapDrawable captureView(final View view) {
        BitmapDrawable localBitmapDrawable = null;
        try {
            Bitmap localBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);

            view.draw(new Canvas(localBitmap));
            localBitmapDrawable = new BitmapDrawable(getResources(), localBitmap);
        } catch (java.lang.OutOfMemoryError localOutOfMemoryError) { }
        return localBitmapDrawable;
    }

    /**
     * The lookups only work after inflation, when the children exist. Any id missing from the
     * layout leaves its field null.
     */
    public void onFinishInflate() {
        super.onFinishInflate();
        topImage = ((ImageView)findViewById(R.id.nm_cut_top_image));
        overlayView = findViewById(R.id.nm_cut_overlay);
        bottomImage = ((ImageView)findViewById(R.id.nm_cut_bottom_image));
        middleImage = ((ImageView)findViewById(R.id.nm_cut_middle_image));
    }
}
