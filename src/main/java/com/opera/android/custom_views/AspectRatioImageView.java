/*
 * Image view that sizes itself to keep the drawable's aspect ratio, using the layout params to
 * decide which side is given and which side is derived. Without a drawable it measures like a
 * plain ImageView.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Only the sizes are taken from the specs; the measure modes are ignored.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = width;
        int measuredHeight = height;
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        ViewGroup.LayoutParams params = getLayoutParams();
        // For example, width 600 with a 300×200 drawable gives a height of 200*600/300 = 400.
        // Integer division truncates.
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // MATCH_PARENT x WRAP_CONTENT
            measuredHeight = intrinsicHeight * width / intrinsicWidth;
        } else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT &&
                params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            // WRAP_CONTENT x MATCH_PARENT
            measuredWidth = intrinsicWidth * height / intrinsicHeight;
        } else if (params.width > 0 && params.height <= 0) {
            // Fixed-width x WRAP_CONTENT
            measuredHeight = intrinsicHeight * params.width / intrinsicWidth;
            measuredWidth = params.width;
        } else if (params.width <= 0 && params.height > 0) {
            // WRAP_CONTENT x Fixed-height
            measuredHeight = params.height;
            measuredWidth = intrinsicWidth * params.height / intrinsicHeight;
        } else {
            // Any other combination, such as both MATCH_PARENT or both fixed, falls back to the
            // drawable's intrinsic size, ignoring the specs.
            measuredWidth = intrinsicWidth;
            measuredHeight = intrinsicHeight;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
