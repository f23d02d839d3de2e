/*
 * Binds a page indicator to the start page pager: setting the pager registers the indicator with
 * it and selects the pager's current page.
 */
package com.opera.android.startpage;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.custom_views.CustomViewPager;
import com.opera.android.custom_views.PageIndicator;

import unnamed.StartPageViewPager;

public class StartPagePageIndicator extends PageIndicator {
	public StartPagePageIndicator(Context context) {
		super(context);
	}

	public StartPagePageIndicator(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public StartPagePageIndicator(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@Override
	public void setViewPager(CustomViewPager pager) {
		// A non-null pager must be a StartPageViewPager or the cast fails; null only clears the
		// reference.
		this.viewPager = pager;
		if (this.viewPager != null) {
			((StartPageViewPager) this.viewPager).setPageIndicator(this);
			this.setSelectedPage(this.viewPager.getCurrentItem());
			this.requestLayout();
		}
	}
}
