/*
 * A full-size overlay that introduces click paging. It draws four resource strings centred in the
 * upper and lower halves of the view, split by a horizontal line. Back and Menu key presses are
 * consumed, and releasing Back hides the view. The text size is fixed once at construction: it
 * shrinks from 50px until the close message fits the shorter display side.
 */
package com.opera.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import unnamed.DisplayUtils;

public class ClickPagingIntroductionView extends View {

    /**
     * Starts at 50px and is lowered by createPaint; onDraw also uses it as the line spacing for
     * the second string in each half.
     */
    private float textSize = 50f;

    /**
     * Fields initialise in order, so textSize is already 50 when this runs, and it runs after the
     * super constructor, so getResources works.
     */
    private final Paint paint = createPaint();

    public ClickPagingIntroductionView(Context context) {
        super(context);
    }

    public ClickPagingIntroductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickPagingIntroductionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);

        Point displaySize = DisplayUtils.getDisplaySize();
        int displayWidth = Math.min(displaySize.x, displaySize.y);
        String sizingText = getResources().getString(R.string.click_paging_close_message);

        // The width is reduced by a 10px margin on each side. For a 720x1280 display, maxWidth is
        // 700; a message 760px wide at 50px text drops to 40px and is measured again.
        float maxWidth = displayWidth - 10f - 10f;

        // The loop also stops at 0 or below if the text never fits.
        while (textSize > 0f && paint.measureText(sizingText) > maxWidth) {
            textSize -= 10f;
            paint.setTextSize(textSize);
        }

        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String[] texts =
                new String[] {
                        getResources().getString(R.string.click_paging_close_message),
                        getResources().getString(R.string.click_paging_scroll_up_message),
                        getResources().getString(R.string.click_paging_other_buttons_message),
                        getResources().getString(R.string.click_paging_scroll_down_message),
                };

        int width = getWidth();
        int height = getHeight();

        // height / 2 is integer division before the float conversion, so an odd height loses half
        // a pixel.
        float halfHeight = height / 2;
        float quarterHeight = (float) height / 4f;

        for (int i = 0; i < texts.length; ++i) {
            float x = (width - paint.measureText(texts[i])) / 2;
            // Entries 0 and 1 share the top-quarter baseline and 2 and 3 the three-quarter one.
            // Odd entries drop one text line plus 10px and use the commands colour, while even
            // ones use the tap-here colour.
            float y = i < 2 ? quarterHeight : quarterHeight * 3;

            if (i % 2 == 0) {
                paint.setColor(getResources().getColor(R.color.click_paging_tap_here));
            } else {
                paint.setColor(getResources().getColor(R.color.click_paging_commands_text));
                y += textSize + 10f;
            }

            canvas.drawText(texts[i], x, y, paint);
        }

        paint.setStrokeWidth(3f);
        paint.setColor(getResources().getColor(R.color.click_paging_divider));
        canvas.drawLine(0, halfHeight, width, halfHeight, paint);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming both presses keeps them from reaching the default key handling while the
        // overlay is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back hides the overlay and Menu is consumed; any other key falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setVisibility(View.GONE);
        } else if (keyCode != KeyEvent.KEYCODE_MENU) {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }
}
