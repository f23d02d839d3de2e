/*
 * Image view that scales its drawable to the frame height and centres it horizontally, cropping
 * equal amounts from both sides, through the image matrix.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FitHeightImageView extends ImageView {

    public FitHeightImageView(Context context) {
        super(context);
        // MATRIX scale type makes the view use the matrix set in setFrame.
        setScaleType(ScaleType.MATRIX);
    }

    public FitHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public FitHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        float frameWidth = right - left;
        float frameHeight = bottom - top;

        if (getDrawable() != null) {
            Matrix matrix = getImageMatrix();

            // Scaling factor
            float scale = frameHeight / (float) getDrawable().getIntrinsicHeight();
            matrix.setScale(scale, scale, 0, 0);

            // Center by cropping image
            float scaledWidth = scale * (float) getDrawable().getIntrinsicWidth();
            float cropDelta = scaledWidth -  frameWidth;
            matrix.postTranslate(-cropDelta / 2.0f, 0.0f);

            setImageMatrix(matrix);
        }

        // The matrix is set before the superclass applies the new frame.
        return super.setFrame(left, top, right, bottom);
    }

}
