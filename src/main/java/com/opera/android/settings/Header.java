/*
 * Draws a text header with a colored band along its bottom edge. init reads the band's height and
 * color from styled attributes and builds the paint. onMeasure asks the text view for extra height
 * and places the band rectangle in the last lineHeight pixels, and onDraw then paints the text
 * followed by the band. setNightMode swaps the band color between a resource color and the
 * attribute color, then redraws.
 */
package com.opera.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.nightmode.NightModeTextView;

import unnamed.AttributeIds;

/**
 * Text header that draws a colored line of {@code lineHeight} pixels below its text.
 */
public class Header extends NightModeTextView {

    /**
     * Band height in pixels, taken from attribute index 0 and truncated to int. It stays 0 when
     * the attribute is absent, which gives no extra height and an empty band.
     */
    private int lineHeight;
    /**
     * Day color from attribute index 1, 0 when absent. It is kept so that leaving night mode can
     * restore it on the paint.
     */
    private int lineColor;
    private Paint linePaint;
    /**
     * Empty until the first onMeasure sets it, so a draw before measuring paints nothing.
     */
    private Rect lineRect;

    /**
     * Like the other constructors, this one calls init, here without attributes.
     */
    public Header(Context context) {
        super(context);
        this.init(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public Header(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, AttributeIds.SettingsSection);
        int indexCount = array.getIndexCount();
        int i;
        // Iterates only the attributes present in the set, so a missing one leaves its field at
        // the default 0.
        for(i = 0; i < indexCount; ++i) {
            int index = array.getIndex(i);
            switch(index) {
                case 0: {
                    // The cast truncates the dimension, for example 2.75 pixels becomes a line
                    // height of 2.
                    this.lineHeight = ((int)array.getDimension(index, 0f));
                    break;
                }
                case 1: {
                    this.lineColor = array.getColor(index, 0);
                    break;
                }
            }
        }

        // The array is released only after both values have been copied into fields.
        array.recycle();
        this.linePaint = new Paint();
        this.linePaint.setColor(this.lineColor);
        this.lineRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The band is drawn after the text, so it sits on top of anything the text view drew in
        // those bottom pixels.
        canvas.drawRect(this.lineRect, this.linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // Reserve extra room for the line below the text.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(size + this.lineHeight, mode));
        // The band spans the full measured width and the last lineHeight rows. For example, 200x50
        // measured with lineHeight 2 gives the rectangle (0, 48, 200, 50).
        int measuredHeight = this.getMeasuredHeight();
        int measuredWidth = this.getMeasuredWidth();
        this.lineRect.set(0, measuredHeight - this.lineHeight, measuredWidth, measuredHeight);
    }

    @Override
    public void setNightMode(boolean enabled) {
        // changed must be computed before super.setNightMode runs, because the super call updates
        // nightMode and the comparison would then always match.
        boolean changed = true;
        if(enabled == this.nightMode) {
            changed = false;
        }

        super.setNightMode(enabled);
        // The paint may not exist yet when the super constructor calls this.
        if(changed) {
            if(this.linePaint != null) {
                Paint paint = this.linePaint;
                // Night mode takes its color from a resource, and day mode puts back the attribute
                // color saved in init.
                int color = enabled ? this.getResources().getColor(2131558425) : this.lineColor;
                paint.setColor(color);
                this.invalidate();
            }
        }
    }
}
