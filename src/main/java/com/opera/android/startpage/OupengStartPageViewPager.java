/*
 * Start page pager that sends page changes to a StartPageOnPageChangeListener and passes notifier
 * visibility on to its tab strip.
 */
package com.opera.android.startpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.NotifierTabStrip;
import unnamed.PageChangeDispatcher2;
import unnamed.StartPageOnPageChangeListener;
import unnamed.StartPageViewPager;

public class OupengStartPageViewPager extends StartPageViewPager
{
  public OupengStartPageViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  protected final PageChangeDispatcher2 createDispatcher()
  {
    return new StartPageOnPageChangeListener(this);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // An IllegalArgumentException or ArrayIndexOutOfBoundsException from the base touch handling
    // is swallowed and reported as not intercepted, so the event goes on to the child views.
    try
    {
      boolean intercepted = super.onInterceptTouchEvent(event);
      return intercepted;
    }
    catch (IllegalArgumentException e) {}catch (ArrayIndexOutOfBoundsException e) {}
    return false;
  }
  
  @Override
  public void setNotifierVisible(boolean visible)
  {
    // Does nothing when no tab indicator is set; otherwise the indicator must be a
    // NotifierTabStrip.
    if (this.tabIndicator != null) {
      ((NotifierTabStrip)this.tabIndicator).setNotifierVisible(visible);
    }
  }
}
