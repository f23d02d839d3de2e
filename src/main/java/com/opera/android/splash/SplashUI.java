/*
 * Splash layout with two arrangements. In portrait it shows only the night mode row; in landscape
 * it shows the logo, title, button, description, footer and bottom views. Child views are looked
 * up once in onFinishInflate, which must run before setPortraitMode because that method uses all
 * of those fields. While attached, the view swaps the window's soft input mode for the default
 * one, and it puts back the saved mode when detached.
 */
package com.opera.android.splash;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import com.opera.android.custom_views.SplashView;
import com.opera.android.nightmode.NightModeLinearLayout;
import com.opera.android.settings.SettingsManager;

import unnamed.SoftInputHelper;

public class SplashUI extends SplashView
{
  private NightModeLinearLayout nightModeLayout;
  private int savedWindowFlags = 0;
  private View titleView;
  private View descriptionView;
  private View logoView;
  private boolean portraitMode;
  private View buttonView;
  private View footerView;
  private View bottomView;
  private View[] views;
  
  public SplashUI(Context context)
  {
    super(context);
  }
  
  public SplashUI(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  /**
   * Returns null when the view was inflated with a context that is not an Activity; in that case
   * neither attach nor detach touches the soft input mode.
   */
  private Window getParentWindow()
  {
    Context context = getContext();
    if ((context instanceof Activity)) {
      return ((Activity)context).getWindow();
    }
    return null;
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    Window window = getParentWindow();
    if (window != null)
    {
      this.savedWindowFlags = SoftInputHelper.getSoftInputMode();
      SoftInputHelper.setDefaultSoftInputMode(window);
    }
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // A saved mode of zero counts as nothing saved, so no restore happens.
    if (this.savedWindowFlags != 0)
    {
      Window window = getParentWindow();
      if (window != null) {
        SoftInputHelper.setSoftInputMode(window, this.savedWindowFlags);
      }
    }
  }
  
  @Override
  public void onFinishInflate()
  {
    this.nightModeLayout = ((NightModeLinearLayout)findViewById(2131362591));
    View container = findViewById(2131362594);
    this.logoView = container.findViewById(2131362595);
    this.titleView = container.findViewById(2131362596);
    this.buttonView = container.findViewById(2131362599);
    this.descriptionView = container.findViewById(2131362600);
    this.footerView = container.findViewById(2131362601);
    // setPortraitMode sets the width of the five views in this array. bottomView is not among
    // them, so only its visibility changes.
    this.views = new View[] { this.logoView, this.titleView, this.buttonView, this.descriptionView, this.footerView };
    SettingsManager.getInstance();
    SettingsManager.isEnabledByDefault();
    this.nightModeLayout.findViewById(2131362592).setEnabled(false);
    this.nightModeLayout.findViewById(2131362593).setEnabled(false);
    this.bottomView = container.findViewById(2131362597);
  }
  
  public void setPortraitMode(boolean portraitMode)
  {
    // Stays GONE in portrait and becomes VISIBLE only in landscape, so in portrait the button and
    // footer are hidden along with the other content views.
    int secondaryVisibility = 8;
    this.portraitMode = portraitMode;
    if (this.portraitMode)
    {
      SettingsManager.getInstance();
      SettingsManager.isEnabledByDefault();
      this.nightModeLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      this.nightModeLayout.setVisibility(View.GONE);
    }
    Resources resources = getResources();
    // The width comes from one of two dimension resources, picked by orientation, and is applied
    // to each view in the views array before relayout.
    int viewWidth = this.portraitMode ? resources.getDimensionPixelSize(2131689505) : resources.getDimensionPixelSize(2131689506);
    for (View view : this.views)
    {
      view.getLayoutParams().width = viewWidth;
      view.requestLayout();
    }
    int primaryVisibility;
    if (this.portraitMode) {
      primaryVisibility = 8;
    } else {
      primaryVisibility = 0;
    }
    if (this.portraitMode)
    {
      SettingsManager.getInstance();
      SettingsManager.isEnabledByDefault();
    }
    else
    {
      secondaryVisibility = 0;
    }
    this.logoView.setVisibility(primaryVisibility);
    this.titleView.setVisibility(primaryVisibility);
    this.buttonView.setVisibility(secondaryVisibility);
    this.descriptionView.setVisibility(primaryVisibility);
    this.footerView.setVisibility(secondaryVisibility);
    this.bottomView.setVisibility(primaryVisibility);
  }
}
