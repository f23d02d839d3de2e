package com.opera.android.bookmarkhistory;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.R;
import com.opera.android.custom_views.CustomViewPager;
import com.opera.android.custom_views.ScrollableViewPager;
import com.opera.android.custom_views.SlidelinePageIndicator;
import com.opera.android.nightmode.NightModeLinearLayout;
import com.opera.android.nightmode.NightModeView;

import java.util.ArrayList;

import unnamed.BookmarkHistoryEventHandler;
import unnamed.EventBus;
import unnamed.EventLogger;
import unnamed.PageChangeDispatcher;
import unnamed.PageChangeListener;
import unnamed.Selectable;
import unnamed.StatCategory;
import unnamed.TabPage;
import unnamed.TabPagerAdapter;
import unnamed.UsageEvent2;
import unnamed.VisibilityAnimationListener;

/**
 * A BookmarkHistoryView is the UI component that lets the user move through a list of Bookmarks,
 * or a list of History entries by changing Tabs.
 */
public class BookmarkHistoryView extends NightModeLinearLayout implements View.OnClickListener, PageChangeListener {

	// -------------------
	// Instance variables
	// -------------------

	private final ArrayList<View> tabViews = new ArrayList<View>();

	/**
	 * Filled in onDetachedFromWindow and restored in onAttachedToWindow. Both start at 0, so the
	 * first attach scrolls to the top.
	 */
	private int savedScrollPosition;
	private int savedScrollOffset;

	/**
	 * A new handler is created on every attach. Detach unregisters the one from the latest attach.
	 */
	private BookmarkHistoryEventHandler listener;

	// Tab-related views
	private ViewGroup container;
	public CustomViewPager viewPager;
	private SlidelinePageIndicator pageIndicator;

	// Whether we are requesting a tab switch. This is needed so that we can
	// tell a switch caused by a click on an icon from one caused by a swipe.
	private boolean programmaticSwitch;

	// --------------
	// Private utils
	// --------------

	/**
	 * Shows the number of selected items in the title.
	 */
	private void updateCount(int count, boolean allSelected) {
		TextView title = (TextView) findViewById(R.id.title_text);
		// The title shows the selection count through a format string, and the action button is
		// disabled while the count is 0.
		title.setText(getResources().getString(2131296882, count));

		findViewById(R.id.action_button).setEnabled(count > 0);

		setIconSelected(allSelected);
	}

	/**
	 * A helper to update the current edit count on demand.
	 */
	public static void updateCount(final BookmarkHistoryView view, int count, boolean allSelected) {
		view.updateCount(count, allSelected);
	}

	/**
	 * Shows or hides the view of the current page with an animation.
	 */
	public static void animatePage(BookmarkHistoryView view, boolean visible) {
		// Adds the current page's view to the container if it has no parent yet. Otherwise the
		// view is expected to already be in the container.
		View pageView = view.getPage(view.viewPager.getCurrentItem()).getTabView();
		if (pageView != null) {
			ViewParent parent = pageView.getParent();
			if (parent == null) {
				view.container.addView(pageView);
			} else {
				assert (parent == view.container);
			}

			int resource = (visible ? 2131034131 : 2131034140);
			int visibility = (visible ? View.VISIBLE : View.GONE);

			Resources resources = pageView.getResources();
			int duration = resources.getInteger(2131492893);

			Animation anim = AnimationUtils.loadAnimation(pageView.getContext(), resource);
			anim.setAnimationListener(new VisibilityAnimationListener(pageView, visibility));
			anim.setDuration(duration);

			// Made visible first so a hide animation can be seen. The listener applies the final
			// visibility, GONE when hiding, once the animation ends.
			pageView.setVisibility(View.VISIBLE);
			pageView.startAnimation(anim);
		}
	}

	/**
	 * Changes the icon and behaviour of the two action buttons that are next to the title
	 * of the Bookmarks/History panel.
	 */
	private void setEditMode(boolean pressed) {
		((ScrollableViewPager) viewPager).interceptDisabled = pressed;

		View view = findViewById(R.id.header_view);
		ImageView back = (ImageView) view.findViewById(R.id.back_icon);
		ImageView action = (ImageView) view.findViewById(R.id.action_button);
		TextView title = (TextView) view.findViewById(R.id.title_text);

		// Entering edit mode resets the count to 0, which disables the action button. Leaving
		// restores the current page title and re-enables it.
		if (pressed) {
			back.setImageResource(2130837897);
			action.setImageResource(2130838094);
			updateCount(0, false);
		} else {
			back.setImageResource(2130838069);
			action.setImageResource(2130837946);
			title.setText(getPage(viewPager.getCurrentItem()).getTitle());
			action.setEnabled(true);
			back.setSelected(false);
		}

		// Tab icons cannot be clicked while editing, so the tab cannot be switched by icon.
		for (View item : tabViews) {
			item.setEnabled(!pressed);
		}
		setIconSelected(false);
	}

	/**
	 * Sets whether we are in edit mode or not.
	 */
	public static void setEditMode(BookmarkHistoryView view, boolean pressed) {
		view.setEditMode(pressed);
	}

	/**
	 * Marks the back icon as selected or not.
	 */
	private void setIconSelected(boolean isPressed) {
		// The back icon view must implement Selectable, or the cast below throws.
		ImageView editButton = (ImageView) findViewById(R.id.back_icon);
		editButton.setSelected(isPressed);
		((Selectable) editButton).setSelectedState(isPressed);
	}

	// ----------------------
	// Public Tab-related API
	// ----------------------

	/**
	 * Public API to access pages on this View.
	 */
	public final TabPage getPage(int num) {
		TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();
		return adapter.getPage(num);
	}

	// ---------------------------------------------
	// PageChangeListener (child tabs switching API)
	// ---------------------------------------------

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		// Nothing to do
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
		// Nothing to do
	}

	/**
	 * Updates the composite view so that it reflects (shows) what page we are viewing
	 * in the view.
	 * Here, pageIndex is the index of the tab (left to right 0, 1, ..)
	 */
	@Override
	public final void onPageSelected(int pageIndex) {
		// Change the title
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(getPage(pageIndex).getTitle());

		// Only the tab at pageIndex is marked selected. tabViews holds tabs only, in adapter
		// order, so its index matches the pager index.
		for (int i = 0; i < tabViews.size(); i++) {
			View tabView = tabViews.get(i);
			tabView.setSelected(i == pageIndex);
		}

		// The flag set by setCurrentPager marks a click-driven switch. Any other switch is logged
		// as a swipe.
		EventLogger.logEventAsync(StatCategory.UI, true,
				UsageEvent2.SWITCH_BOOKMARK_HISTORY.reportName, programmaticSwitch ? "byClickIcon" : "bySwipeView");
		// Index 0 is reported as the bookmark page and every other index as history.
		EventLogger.logBackendEvent(StatCategory.UI, (pageIndex == 0) ?
				UsageEvent2.IN_BOOKMARK_PAGE.reportName : UsageEvent2.IN_HISTORY_PAGE.reportName);
		// Reset after every selection, so the next switch counts as a swipe unless setCurrentPager
		// sets the flag again.
		programmaticSwitch = false;
	}

	// -----------------------------
	// Framework overrides (Android)
	// -----------------------------

	/**
	 * Restore the listView scroll position from bookmark or history.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		ListView listView = (ListView) findViewById(R.id.list_view);
		if (listView != null) {
			listView.requestLayout();
			listView.setSelectionFromTop(savedScrollPosition, savedScrollOffset);
		}

		listener = new BookmarkHistoryEventHandler(this, (byte) 0);
		EventBus.register(listener);

		// Always reported as the bookmark page, whichever page is current.
		EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.IN_BOOKMARK_PAGE.reportName);
	}

	@Override
	public void onClick(View view) {
		// Clicks on the back and action buttons are handled by the current page.
		TabPage page = getPage(viewPager.getCurrentItem());
		page.onClick(view);
	}

	/**
	 * Records the listView scroll position so that it
	 * can be restored with {@link #onAttachedToWindow()}.
	 */
	@Override
	protected void onDetachedFromWindow() {
		// Read before super.onDetachedFromWindow, while the list still has its children. The
		// offset is the top of the first visible row, e.g. -30 when it is scrolled 30px out of
		// view, and 0 when there are no rows.
		ListView listView = (ListView) findViewById(R.id.list_view);
		if (listView != null) {
			savedScrollPosition = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			savedScrollOffset = (v == null ? 0 : v.getTop());
		}

		super.onDetachedFromWindow();
		EventBus.unregister(listener);
	}

	/**
	 * Inflates the tabbed layout and sets up the pager, the tab icons and the page indicator.
	 */
	@Override
	protected void onFinishInflate() {
		container = (ViewGroup) findViewById(R.id.container);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(2130903142, null, false);
		container.addView(view);

		viewPager = (CustomViewPager) view.findViewById(R.id.tab_pager);
		TabPagerAdapter pageAdapter = new TabPagerAdapter(getContext());
		viewPager.setAdapter(pageAdapter);

		PageChangeDispatcher dispatcher = new PageChangeDispatcher((byte) 0);
		viewPager.setOnPageChangeListener(dispatcher);

		LinearLayout tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
		TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();

		// Create and setup all tabs
		int n = adapter.getCount();
		for (int i = 0; i < n; ++i) {
			TabPage page = adapter.getPage(i);

			// A page without a view gets an ImageView whose drawable id is page.position, and its
			// pagerIndex is set only then.
			if (page.pageView == null) {
				ImageView imageView = new ImageView(page.context);
				Drawable drawable = page.context.getResources().getDrawable(page.position);
				imageView.setImageDrawable(drawable);
				page.pagerIndex = i;
				page.pageView = imageView;
			}

			View pageView = page.pageView;
			pageView.setOnClickListener(page);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			layoutParams.weight = 1;
			layoutParams.gravity = Gravity.CENTER;

			pageView.setLayoutParams(layoutParams);

			// The first tab starts selected. A 1px separator goes before every other tab, so n
			// tabs give n - 1 separators, and tabLayout child indices do not match tab indices.
			if (i == 0) {
				pageView.setSelected(true);
			} else {
				View separator = new NightModeView(getContext());

				ViewGroup.LayoutParams separatorLayoutParams = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
				separator.setLayoutParams(separatorLayoutParams);

				separator.setBackgroundResource(2130837696);
				tabLayout.addView(separator);
			}

			tabLayout.addView(pageView);
			tabViews.add(pageView);
		}

		pageIndicator = (SlidelinePageIndicator) view.findViewById(R.id.slide_indicator);
		pageIndicator.setViewPager(viewPager);

		// Page changes reach this view before the indicator.
		dispatcher.addListener(this);
		dispatcher.addListener(pageIndicator);

		findViewById(R.id.back_icon).setOnClickListener(this);
		findViewById(R.id.action_button).setOnClickListener(this);

		// Needs the pager and adapter set above, since it reads the current page title.
		setEditMode(false);
	}

	/**
	 * Makes the tab identified by the given index the currently visible one.
	 */
	public void setCurrentPager(int pageDot) {
		int pageCount = viewPager.getAdapter().getCount();
		// Clamps into range, e.g. 2 pages: 5 becomes 1 and -1 becomes 0. With 0 pages the result
		// is 0.
		int clamped = Math.max(0, Math.min(pageDot, pageCount - 1));

		int current = viewPager.getCurrentItem();

		// The flag is only set when the page really changes, so it is not left set for a switch
		// that never happens.
		if (clamped != current) {
			programmaticSwitch = true;
			viewPager.setCurrentItem(clamped);
		}
	}

	// --------------
	// Constructors
	// --------------

	public BookmarkHistoryView(Context context) {
		super(context);
	}

	public BookmarkHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
