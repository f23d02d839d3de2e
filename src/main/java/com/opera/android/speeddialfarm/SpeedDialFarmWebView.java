package com.opera.android.speeddialfarm;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.opera.android.R;
import com.opera.android.browser.webview.NightModeWebView;

import unnamed.ObjectHolderCallback;

/**
 * WebView whose Back key release steps back through its own page history before the event is
 * handed to the default key handling.
 */
public class SpeedDialFarmWebView extends NightModeWebView
{
  private ObjectHolderCallback listener;
  
  public SpeedDialFarmWebView(Context context)
  {
    super(context);
  }
  
  public SpeedDialFarmWebView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public SpeedDialFarmWebView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    // Only the release of Back is consumed; the
    // matching key down, and Back with no history left, go to the default handling.
    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && (canGoBack()))
    {
      goBack();
      return true;
    }
    return super.dispatchKeyEvent(event);
  }
  
  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    if (this.listener != null) {
      ObjectHolderCallback currentListener = this.listener;
    }
    super.onConfigurationChanged(configuration);
  }
  
  public void setListener(ObjectHolderCallback listener)
  {
    this.listener = listener;
  }

  /**
   * Covers the page with the speed dial background at the given alpha (0 to 255), so a page that
   * is still loading does not flash white in night mode.
   */
  public void setCoverAlpha(int alpha)
  {
    this.coverAlpha = alpha;
    invalidate();
  }

  /**
   * After delay milliseconds, fades the cover out over duration milliseconds.
   */
  public void fadeOutCover(int delay, long duration)
  {
    ValueAnimator fade = ValueAnimator.ofInt(this.coverAlpha, 0);
    fade.setStartDelay(delay);
    fade.setDuration(duration);
    fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation)
      {
        setCoverAlpha((Integer) animation.getAnimatedValue());
      }
    });
    fade.start();
  }

  /**
   * Shows the load progress (0 to 100) as a bar along the top edge; 100 hides it.
   */
  public void setProgress(int progress)
  {
    this.progress = progress;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    int left = getScrollX();
    int top = getScrollY();
    if (this.coverAlpha > 0)
    {
      this.paint.setColor(getResources().getColor(R.color.spdial_background_color));
      this.paint.setAlpha(this.coverAlpha);
      canvas.drawRect(left, top, left + getWidth(), top + getHeight(), this.paint);
    }
    if (this.progress < 100)
    {
      this.paint.setColor(PROGRESS_COLOR);
      canvas.drawRect(left, top, left + getWidth() * this.progress / 100f, top + PROGRESS_HEIGHT, this.paint);
    }
  }

  private static final int PROGRESS_COLOR = 0xff3d9be9;
  private static final int PROGRESS_HEIGHT = 4;
  private final Paint paint = new Paint();
  private int coverAlpha;
  private int progress = 100;
}
