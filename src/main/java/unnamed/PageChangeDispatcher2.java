/*
 * Sole page-change listener installed on StartPageViewPager. Each callback goes first to an
 * optional outer listener, then to the pager's adapter and page indicator. It also drives the
 * header: a drag that begins while the header is not floating records the start page and floats
 * the header. If scrolling settles or stops back on that start page, the header is set
 * non-floating again.
 */
package unnamed;

import com.opera.android.custom_views.PageIndicator;

public class PageChangeDispatcher2 implements PageChangeListener {
	
	final StartPageViewPager pager;
	PageChangeListener listener;
	/**
	 * Page where the tracked drag began, or -1 when no drag is being tracked.
	 */
	private int dragStartPosition;
	
	PageChangeDispatcher2(StartPageViewPager pager) {
		this.pager = pager;
		this.dragStartPosition = -1;
	}
	
	/**
	 * The adapter's onPageScrolled is an empty final method, so only the outer listener and the
	 * indicator act on scroll progress.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (this.listener != null) this.listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		StartPagePagerAdapter adapter = this.pager.getStartPagePagerAdapter();
	    if (adapter != null) adapter.onPageScrolled(position, positionOffset, positionOffsetPixels);
	    if (this.pager.pageIndicator != null) {
	    	this.pager.pageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
	    }
	}
	  
	public final void onPageScrollStateChanged(int state) {
		if (this.listener != null) this.listener.onPageScrollStateChanged(state);
		// Scroll states: 0 idle, 1 dragging, 2 settling
	    if ((state == 1) && (this.dragStartPosition == -1) && (!this.pager.headerFloating)) {
	    	this.dragStartPosition = pager.getCurrentItem();
	    	pager.setHeaderFloating(true, true);
	    } else if (((state == 2) || (state == 0)) && (this.dragStartPosition != -1)) {
	    	// Only a drag that ends on its start page clears floating; landing on another page
	    	// leaves the header floating.
	    	if (pager.getCurrentItem() == this.dragStartPosition) pager.setHeaderFloating(false, true);
	    	// Reset on settle as well as idle, so the next drag from a non-floating header is
	    	// tracked again.
	    	this.dragStartPosition = -1;
	    }
	    StartPagePagerAdapter adapter = pager.getStartPagePagerAdapter();
	    // Stored in the adapter's scrollState field.
	    if (adapter != null) adapter.setScrollState(state);
	    if (pager.pageIndicator != null) {
	    	PageIndicator localPageIndicator2 = pager.pageIndicator;
	    }
	 }

	  public void onPageSelected(int paramInt)
	  {
		    // The outer listener hears the selection before the pager and the adapter update their
		    // state.
		    if (this.listener != null)
		    {
		      PageChangeListener localPageChangeListener2 = this.listener;
		      localPageChangeListener2.onPageSelected(paramInt);
		    }
		    int i = 0;
		    if (pager.getStartPagePagerAdapter().getItemCountProvider(paramInt) != pager.loadingPlaceholder)
		    {
		      i = 1;
		    }
		    if (pager.loadingPlaceholder != null)
		    {
		      ItemCountProvider localItemCountProvider1 = pager.loadingPlaceholder;
		      if (i != 0)
		      {
			localItemCountProvider1 = pager.loadingPlaceholder;
		      }
		    }
		    // Cleared on every selection, which also removes its size from the pager's hidden
		    // header offset.
		    pager.loadingPlaceholder = null;
		    if (pager.loadingPlaceholder != null)
		    {
		      int j = Math.min(0, Math.max(-pager.headerHeight, pager.scrollOffset));
		      if (pager.tabIndicator != null)
		      {
		        IoUtils.setTranslationY(pager.tabIndicator, j);
		      }
		      if (pager.loadingPlaceholder != null)
		      {
		        ItemCountProvider localItemCountProvider2 = pager.loadingPlaceholder;
		      }
		      if (i != 0)
		      {
		        ItemCountProvider localItemCountProvider3 = pager.loadingPlaceholder;
		      }
		    }
		    StartPagePagerAdapter localStartPagePagerAdapter = pager.getStartPagePagerAdapter();
		    if (localStartPagePagerAdapter != null) {
		      // The adapter runs its per-page departure and arrival work after the outer listener
		      // has been told.
		      localStartPagePagerAdapter.onPageSelected(paramInt);
		    }
		    if (pager.pageIndicator != null) {
		      pager.pageIndicator.onPageSelected(paramInt);
		    }
	  }
}
