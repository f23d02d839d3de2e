package com.opera.android.speeddialfarm;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;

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
    // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP. Only the release is consumed; the
    // matching key down, and Back with no history left, go to the default handling.
    if ((event.getKeyCode() == 4) && (event.getAction() == 1) && (canGoBack()))
    {
      goBack();
      return true;
    }
    return super.dispatchKeyEvent(event);
  }
  
  @Override
  protected void onConfigurationChanged(Configuration configuration)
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
}
