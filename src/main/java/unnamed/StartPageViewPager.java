/*
 * View pager for the start page that owns a header offset made of the tab indicator's height plus
 * the loading placeholder's size. One PageChangeDispatcher2 is installed as the real page-change
 * listener; setOnPageChangeListener only stores the outer listener inside it. setHeaderFloating
 * animates scrollOffset between the hidden offset and 0 through HeaderOffsetListener, and
 * setCurrentItem floats the header before moving. The floating flag is saved and restored with
 * instance state. Hierarchy restore must go through restoreOperaPageState, which records the
 * TabView being restored until the next layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import com.opera.android.custom_views.CustomViewPager;
import com.opera.android.custom_views.PageIndicator;

public class StartPageViewPager extends CustomViewPager {
	  /**
	   * TabView being restored. Set by restoreOperaPageState and cleared at the end of every
	   * onLayout.
	   */
	  private TabView restoringStateOperaPage;
	  private int unusedField;
	  private final PageChangeDispatcher2 pageChangeDispatcher;
	   /**
	    * HeaderOffsetListener clamps the indicator translation to no lower than -headerHeight.
	    */
	   int headerHeight;
	   /**
	    * Starts true, so an early setHeaderFloating(true, …) is a no-op.
	    */
	   boolean headerFloating;
	   /**
	    * Current header animation, cancelled before a new one starts.
	    */
	   private ValueAnimator headerAnimator;
	   /**
	    * Latest animated header offset, stored unclamped by HeaderOffsetListener.
	    */
	   int scrollOffset;
	   public TabIndicatorView tabIndicator;
	   /**
	    * Its size() is added to the hidden header offset. PageChangeDispatcher2 clears it on every
	    * page selection.
	    */
	   ItemCountProvider loadingPlaceholder;
	   PageIndicator pageIndicator;
	  private final int minPageSpacing;
	  /**
	   * Header animation length from resources, used when setHeaderFloating is asked to animate.
	   */
	  private final int animationDuration;

	public StartPageViewPager(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.headerFloating = true;
		this.restoringStateOperaPage = null;
		this.unusedField = 0;
		this.minPageSpacing = ((int)paramContext.getResources().getDimension(R.dimen.tab_indicator_page_spacing));
		this.animationDuration = getContext().getResources().getInteger(R.integer.pager_tab_headerAnimationDuration);
		// createDispatcher is protected, so a subclass may return its own dispatcher. The call
		// runs during construction, before any subclass fields are initialised.
		this.pageChangeDispatcher = createDispatcher();
		// Goes to super directly, because this class's setOnPageChangeListener only stores the
		// outer listener.
		super.setOnPageChangeListener(this.pageChangeDispatcher);
		setVisibility(View.VISIBLE);
	}

	protected PageChangeDispatcher2 createDispatcher() {
		return new PageChangeDispatcher2(this);
	}

	public final void setCurrentItem(int paramInt, boolean paramBoolean) {
		// The header floats before the page moves, and it animates only when the page change does.
		setHeaderFloating(true, paramBoolean);
		super.setCurrentItem(paramInt, paramBoolean);
	}

	public final void restoreOperaPageState(TabView operaPage, SparseArray elements) {
		// Recorded before restoring the children, so pages can look it up while their state is
		// restored. restoreHierarchyState is overridden to throw, so this is the only restore
		// path.
		this.restoringStateOperaPage = operaPage;
		super.restoreHierarchyState(elements);
	}

	public PageChangeListener getOnPageChangeListener() {
		return this.pageChangeDispatcher.listener;
	}

	public TabView getRestoringStateOperaPage() {
		return this.restoringStateOperaPage;
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		if ((this.tabIndicator != null)) {
			// Starts with the same non-night color ids that OffsetTabLayout uses when night mode
			// is off.
			this.tabIndicator.setTabIndicatorColorResource(2131558413);
			// The integer is treated as a percentage; for example, 60 gives an alpha of 0.6.
			this.tabIndicator.setNonPrimaryAlpha(getResources().getInteger(R.integer.pager_tab_nonPrimaryTab_alpha) / 100.0F);
			this.tabIndicator.setTextColor(getResources().getColor(2131558415));
			float textSize = getResources().getInteger(R.integer.pager_tab_header_textSize);
			// Size in scaled pixels for the previous, current and next titles
			this.tabIndicator.prevText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			this.tabIndicator.currentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			this.tabIndicator.nextText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			this.tabIndicator.setTextSpacing(getResources().getDimensionPixelSize(R.dimen.tito_outside_padding));
		}
	}

	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
		int i = getStartPagePagerAdapter().getCount();
		for (int j = 0; j < i; j++) getStartPagePagerAdapter().getItemCountProvider(j);
		// Cleared after every layout, so getRestoringStateOperaPage is non-null only between a
		// restore and the next layout.
		this.restoringStateOperaPage = null;
	}

	public void onRestoreInstanceState(Parcelable paramParcelable) {
		// Accepts the Bundle that onSaveInstanceState writes; any other Parcelable goes straight
		// to super.
		if ((paramParcelable instanceof Bundle)) {
			Bundle bundle = (Bundle)paramParcelable;
			paramParcelable = bundle.getParcelable("instanceState");
			super.onRestoreInstanceState(paramParcelable);
			boolean headerFloating = bundle.getBoolean("headerFloating");
			// Applied without animation.
			setHeaderFloating(headerFloating, false);
		} else {
			super.onRestoreInstanceState(paramParcelable);
		}
	}

	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// Wraps super's state so the floating flag can be stored beside it.
		bundle.putParcelable("instanceState", super.onSaveInstanceState());
		bundle.putBoolean("headerFloating", this.headerFloating);
		return bundle;
	}

	public void restoreHierarchyState(SparseArray paramSparseArray) {
		// Hierarchy state must be restored through restoreOperaPageState instead.
		throw new RuntimeException("Calling restoreHierarchyState(operaPage, container) instead!");
	}

	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		// Skipped until the indicator exists and has been laid out with a nonzero width and
		// height.
		if ((this.tabIndicator == null) || (this.tabIndicator.getWidth() == 0) || (this.tabIndicator.getHeight() == 0)) return;

		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int widthSpec = View.MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(this.tabIndicator.getHeight(), MeasureSpec.EXACTLY);
		this.tabIndicator.measure(widthSpec, heightSpec);
		x += getPaddingLeft();
		// Lays the indicator out across the content width, starting at the scroll x plus the left
		// padding, so it stays in view as pages scroll. For example, width 720, padding 0 and x
		// 1440 place it from 1440 to 2160.
		this.tabIndicator.layout(x, this.tabIndicator.getTop(), x + width, this.tabIndicator.getBottom());
	}

	public void setAdapter(ObservablePagerAdapter paramObservablePagerAdapter) {
		// A non-StartPagePagerAdapter fails at the cast on the next line with ClassCastException.
		assert ((paramObservablePagerAdapter instanceof StartPagePagerAdapter));
		StartPagePagerAdapter localSpeedDialPagerAdapter = (StartPagePagerAdapter)paramObservablePagerAdapter;
		// Set before super.setAdapter, so the back-reference exists before the pager first uses
		// the adapter.
		localSpeedDialPagerAdapter.pager = this;
		super.setAdapter(paramObservablePagerAdapter);
	}

	public void setNotifierVisible(boolean paramBoolean) {
	}

	public void setOnPageChangeListener(PageChangeListener paramPageChangeListener) {
		// Stores the outer listener only; the dispatcher stays installed as the pager's listener.
		this.pageChangeDispatcher.listener = paramPageChangeListener;
	}

	public void setPageIndicator(PageIndicator pageIndicator) {
		this.pageIndicator = pageIndicator;
	}

	private int getHeaderHiddenOffset() {
		// Minus the indicator height, minus the placeholder size. For example, a height of 48 and
		// no placeholder gives -48.
		return -(this.tabIndicator != null ? this.tabIndicator.getHeight() : 0) - (this.loadingPlaceholder != null ? this.loadingPlaceholder.size() : 0);
	}

	void setHeaderFloating(boolean paramBoolean1, boolean paramBoolean2) {
		// For an unchanged state, no new animation starts and any running one continues.
		if (this.headerFloating == paramBoolean1) {
			return;
		}
		this.headerFloating = paramBoolean1;
		if (this.headerAnimator != null) {
			// Cancelled first so two animators never write scrollOffset at the same time.
			this.headerAnimator.cancel();
		}
		// Floating animates from the hidden offset to 0, for example -48 to 0; otherwise it runs
		// from 0 to the hidden offset. The hidden offset is read once here, not on every frame.
		this.headerAnimator = ValueAnimator.ofInt(new int[] { paramBoolean1 ? getHeaderHiddenOffset() : 0, paramBoolean1 ? 0 : getHeaderHiddenOffset() });
		// A duration of 0 still starts the animator and delivers the end value through the
		// listener.
		this.headerAnimator.setDuration(paramBoolean2 ? this.animationDuration : 0L);
		this.headerAnimator.addUpdateListener(new HeaderOffsetListener(this));
		this.headerAnimator.start();
	}

	final StartPagePagerAdapter getStartPagePagerAdapter() {
		// Returns null before an adapter is set.
		return ((StartPagePagerAdapter)getAdapter());
	}
}
