/*
 * Paints one background drawable stretched to 110% of the view width and shifted left by a
 * parallax offset, with a mirrored copy below it. Every instance shares that drawable and offset
 * through static fields. setDrawable installs the image for all views, and setParallaxPercentage
 * moves it and redraws.
 */
package com.opera.android.startpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class OupengBackgroundView extends View
{
  private static Drawable drawable = null;
  private static float relativePosition = 0.0F;
  
  public OupengBackgroundView(Context context)
  {
    super(context);
    setWillNotDraw(false);
  }
  
  public OupengBackgroundView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setWillNotDraw(false);
  }
  
  public OupengBackgroundView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    setWillNotDraw(false);
  }
  
  public static float getRelativePosition()
  {
    return relativePosition;
  }
  
  public static void setDrawable(Drawable newDrawable)
  {
    drawable = newDrawable;
    if (drawable != null) {
      drawable.setColorFilter(201326592, PorterDuff.Mode.SRC_OVER);
    }
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    if (drawable != null)
    {
      int intrinsicWidth = drawable.getIntrinsicWidth();
      int intrinsicHeight = drawable.getIntrinsicHeight();
      int width = getWidth();
      int scaledWidth = (int)(width + 0.1F * width);
      // For a percentage from 0 to 1 the offset is 0 to 10% of the width, which the extra 10% in
      // scaledWidth covers; e.g. width 1000 and percentage 0.5 give left -50 and right 1050.
      int left = -(int)(width * relativePosition);
      int right = left + scaledWidth;
      // Keeps the drawable's aspect ratio at the stretched width.
      int scaledHeight = intrinsicHeight * scaledWidth / intrinsicWidth;
      drawable.setBounds(left, 0, right, scaledHeight);
      drawable.draw(canvas);
      // Draw a vertically mirrored copy below the first one
      canvas.save();
      canvas.scale(1.0F, -1.0F, (right - left) / 2, scaledHeight / 2);
      canvas.translate(0.0F, -scaledHeight);
      drawable.draw(canvas);
      canvas.restore();
    }
  }
  
  public void setParallaxPercentage(float percentage)
  {
    relativePosition = percentage * 0.1F;
    invalidate();
  }
}
