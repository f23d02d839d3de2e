/*
 * Shows a paged guide inside a host ViewGroup and removes it again, driven entirely by the mode
 * passed to attachTo. A non-hidden mode inflates the pager layout once, wires one
 * StaticGuidePagerAdapter to both the GuideViewPager and the PageIndicator, and forces portrait
 * through the main activity. The hidden mode restores the saved orientation and drops all three
 * references. The mode is also copied into the pager, whose key handling turns Back into a
 * GuideBackPressedEvent only when a back button is shown.
 */
package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.opera.android.custom_views.CustomViewPager;
import com.opera.android.custom_views.PageIndicator;
import com.opera.android.settings.SettingsManager;

import unnamed.DeviceInfo2;
import unnamed.EventBus;
import unnamed.GuideBackPressedEvent;
import unnamed.GuidePagerAdapter;
import unnamed.PagedContent;
import unnamed.ScreenRotation;
import unnamed.StaticPageClickListener;
import unnamed.StaticGuidePagerAdapter;
import unnamed.ViewStateFlags;

public final class GuideStaticPage implements PagedContent {

  private GuideViewPager viewPager;

  private StaticGuidePagerAdapter adapter;

  private PageIndicator pageIndicator;

  /**
   * Last mode passed to attachTo, starting as HIDDEN; attachedCount returns it unchanged.
   */
  private int state;
  /**
   * Screen rotation setting value read when the guide is built, and handed back to
   * setRequestedOrientation when it is hidden.
   */
  private int savedOrientation;
  private final int layoutRes;

  public GuideStaticPage() {
    this.state = ViewStateFlags.HIDDEN;
    this.layoutRes = R.layout.pager_wrapper;
  }

  @Override
  public final int attachedCount() {
    return state;
  }

  @Override
  public final void attachTo(ViewGroup view, int n) {
    // 8 and 0 are View.GONE and View.VISIBLE, so the host collapses only in the hidden mode.
    view.setVisibility(
        n == ViewStateFlags.HIDDEN ? 8 : 0);
    // A non-hidden mode builds the guide only when the host is empty, so a repeated show (say
    // SHOWN after SHOWN_WITH_BACK) keeps the existing pages and only updates state; hiding an
    // empty host changes nothing but state.
    if (n == ViewStateFlags.HIDDEN || view.getChildCount() != 0) {
      if (n == ViewStateFlags.HIDDEN) {
        if (view.getChildCount() > 0) {
          // Restore the orientation that was active before the guide was shown.
          OperaMainActivity mainActivity = DeviceInfo2.getMainActivity();
          int n2 = this.savedOrientation;
          // The lock is cleared before the request, because the show path skips its portrait
          // request while the flag is set.
          mainActivity.orientationLocked = false;
          mainActivity.setRequestedOrientation(n2);
          this.adapter.clearPages();
          // The inflated layout is expected to be the host's only child, at index 0.
          view.removeViewAt(0);
          this.adapter = null;
          this.viewPager = null;
          this.pageIndicator = null;
        }
      }
    } else {
      ((LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layoutRes, view);
      if (n == ViewStateFlags.SHOWN_WITH_BACK) {
        view.findViewById(R.id.discovery_back_button_holder).setVisibility(0);
        view.findViewById(R.id.discovery_back_button).setOnClickListener(
        new StaticPageClickListener(this));
      }
      this.viewPager = (GuideViewPager) view.findViewById(R.id.view_pager);
      Context context = view.getContext();
      // The adapter receives true only for plain SHOWN, not for SHOWN_WITH_BACK.
      boolean bl = n == ViewStateFlags.SHOWN;
      this.adapter = new StaticGuidePagerAdapter(context, bl);
      this.viewPager.setAdapter(this.adapter);
      // The adapter is both the data source and a page-change listener, so page changes reach the
      // same object that is handed the indicator below.
      this.viewPager.addOnPageChangeListener(this.adapter);
      this.pageIndicator = (PageIndicator) view.findViewById(R.id.page_indicator);
      // 4 is View.INVISIBLE: the indicator keeps its space but starts hidden.
      this.pageIndicator.setVisibility(4);
      this.pageIndicator.setViewPager(this.viewPager);
      this.adapter.setIndicator(this.pageIndicator);
      this.savedOrientation = SettingsManager.getInstance().getScreenRotation().value;
      // The guide is always shown in portrait.
      OperaMainActivity mainActivity = DeviceInfo2.getMainActivity();
      int n3 = ScreenRotation.SCREEN_ROTATION_FORCE_PORTRAIT.value;
      // When orientation is already locked no new request is made, yet the flag is still set to
      // true afterwards.
      if (!mainActivity.orientationLocked) {
        mainActivity.setRequestedOrientation(n3);
      }
      mainActivity.orientationLocked = true;
      boolean bl2 = mainActivity.orientationLocked;
      // Focus puts the pager in line for key events, so its onKeyUp override can see Back.
      this.viewPager.requestFocus();
      // The mode is copied into the pager so that its Back handling matches how the guide was
      // shown.
      this.viewPager.mode = n;
    }
    this.state = n;
  }

  @Override
  public final void release() {
    // Does nothing once the guide is hidden, since hiding nulls the adapter.
    if (this.adapter != null) {
      // Detaching and reattaching the same adapter makes the pager rebuild its pages; the
      // indicator's selected page is then set back as the current item.
      this.viewPager.setAdapter(null);
      this.viewPager.setAdapter(this.adapter);
      this.viewPager.setCurrentItem(this.pageIndicator.getSelectedPage());
    }
  }

  public static class GuideViewPager extends CustomViewPager {
    /**
     * Mirrors the mode from attachTo; only SHOWN_WITH_BACK changes how Back is handled.
     */
    public int mode = ViewStateFlags.HIDDEN;

    public GuideViewPager(Context context) {
      super(context);
    }

    public GuideViewPager(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
    }

    @Override
    public boolean onKeyUp(int n, KeyEvent keyEvent) {
      boolean bl = true;
      switch (n) {
        // Back in SHOWN_WITH_BACK posts the event and returns true; in any other mode the case
        // falls through to default and the superclass decides.
        case KeyEvent.KEYCODE_BACK: {
          if (this.mode == ViewStateFlags.SHOWN_WITH_BACK) {
            EventBus.post(new GuideBackPressedEvent());
            break;
          }
        }
        default: {
          bl = super.onKeyUp(n, keyEvent);
          break;
        }
        // Menu and Search keys are swallowed: bl stays true and the superclass never sees them.
        case KeyEvent.KEYCODE_MENU:
        case KeyEvent.KEYCODE_SEARCH: {
          break;
        }
      }
      return bl;
    }
  }
}
