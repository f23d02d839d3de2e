/*
 * Draws a splash image loaded from the file path stored in the pushed_splash_path setting, sized
 * so it always fills the view in portrait orientation. The bitmap is decoded once at construction.
 * The main activity's default display is kept so each draw can read the screen rotation. In
 * landscape the canvas is turned a quarter turn, so the image's height always runs along the
 * view's long side.
 */
package com.opera.android.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;

import com.opera.android.custom_views.SplashView;
import com.opera.android.settings.SettingsManager;

import unnamed.DeviceInfo2;

public class PushedSplash extends SplashView
{
  private Display display;
  private Bitmap splashImage;
  
  public PushedSplash(Context context)
  {
    super(context);
    initialize();
  }
  
  public PushedSplash(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initialize();
  }
  
  private void initialize()
  {
    setWillNotDraw(false);
    this.splashImage = getPushedSplashImage();
    this.display = DeviceInfo2.getMainActivity().getWindowManager().getDefaultDisplay();
  }
  
  private Bitmap getPushedSplashImage()
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    // decodeFile returns null when the file cannot be decoded, and onDraw then draws only the base
    // view.
    return BitmapFactory.decodeFile(SettingsManager.getInstance().getStringValue("pushed_splash_path"), options);
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (splashImage != null)
    {
      int width = getWidth();
      int height = getHeight();
      boolean landscape = width > height;
      int rotation = 0;
      int translateX = 0;
      int translateY = 0;
      switch (display.getRotation())
      {
      case 1: 
        if (landscape)
        {
          rotation = -90;
          translateX = -height;
        }
        break;
      default: 
        if (landscape)
        {
          translateY = -width;
          rotation = 90;
        }
        break;
      }
      // In landscape the canvas is rotated so the image keeps its portrait orientation
      if (landscape)
      {
        canvas.save();
        canvas.rotate(rotation);
        canvas.translate(translateX, translateY);
      }
      else
      {
        int swap = height;
        height = width;
        width = swap;
      }
      int imageWidth = splashImage.getWidth();
      // After the branches above, width holds the long side and height the short side, so the crop
      // matches the screen's aspect ratio and is centred vertically; e.g. a 1080x1920 view and a
      // 720x1600 image give sourceHeight 1280, sourceTop 160 and source rows 160 to 1440.
      int sourceHeight = Math.min(width * imageWidth / height, splashImage.getHeight());
      int sourceTop = Math.max(0, (splashImage.getHeight() - sourceHeight) / 2);
      canvas.drawBitmap(splashImage, new Rect(0, sourceTop, imageWidth, sourceHeight + sourceTop), new Rect(0, 0, height, width), null);
      if (landscape) {
        canvas.restore();
      }
    }
  }
}
