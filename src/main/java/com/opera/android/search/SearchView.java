/*
 * A home-screen search widget that shows the current engine's icon, a text line and rotating
 * hot-search words, and hands typing to a separate SearchBar it inflates into an activity-wide
 * AnimationSurface. openSearch and animateSearchBarOpen slide that bar between the widget and the
 * top of the screen while fading the main UI and the engine icon, and the bar's DEFAULT,
 * TRANSITIONING and EXPANDED states, plus the searching and animating flags, decide which
 * transition may run. A lazily built DropdownPopup shows suggestions, and picked or typed queries
 * become search URLs sent as a NavigationRequest on the EventBus. Public static accessors let the
 * separate task and listener classes reach private state, and EventBus and engine-observer
 * registration follow attach and detach.
 */
package com.opera.android.search;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.android.OperaMainActivity;
import com.opera.android.R;
import com.opera.android.settings.SettingsManager;

import unnamed.IoUtils;
import unnamed.SearchTabEvent;
import unnamed.ItemHolder;
import unnamed.DropdownPopup;
import unnamed.SuggestionAdapter;
import unnamed.ResultItem;
import unnamed.ResultListener;
import unnamed.SearchBarType;
import unnamed.NavigationSource;
import unnamed.NavigationRequest;
import unnamed.Tab2;
import unnamed.AnimationCallback;
import unnamed.SearchScope;
import unnamed.TextSink;
import unnamed.SearchBarState;
import unnamed.SearchEngine;
import unnamed.SearchEngineManager;
import unnamed.SearchEngineObserver;
import unnamed.SearchViewAnimationListener;
import unnamed.SearchViewCollapseTask;
import unnamed.SearchViewShowTask;
import unnamed.SearchViewRefreshTask;
import unnamed.SearchViewAlphaListener;
import unnamed.SearchViewFadeAnimation;
import unnamed.SearchViewUpdateTask;
import unnamed.SearchViewSuggestTask;
import unnamed.SearchViewShowAnimation;
import unnamed.SearchViewFlashAnimation;
import unnamed.SearchViewBackgroundTask;
import unnamed.SearchViewHideListAnimation;
import unnamed.SearchViewResetAnimation;
import unnamed.SearchViewScrollListener;
import unnamed.SearchViewDismissListener;
import unnamed.SearchViewEventHandler;
import unnamed.SearchStartEvent;
import unnamed.DisplayUtils;
import unnamed.UrlUtils;
import unnamed.ViewUtils;
import unnamed.PropertyAnimatorBase;
import unnamed.EventBus;
import unnamed.ExecutorRole;

public class SearchView extends FrameLayout implements
		ResultListener,
		View.OnClickListener,
		AnimationCallback,
		TextSink,
		SearchEngineObserver {

	private ImageView engineIcon, previousIcon, nextIcon;
	private TextView searchText;
	private HotSearchView hotSearchView;
	private DropdownPopup suggestionController;
	private AnimationSurface animationSurface;
	private SearchBar searchBar;
	private View searchBarContainer;
	/**
	 * Set true by expandSearch and false by collapseSearch; show() only starts a transition while
	 * it is true.
	 */
	private boolean searching;
	private ValueAnimator animator;
	/**
	 * Set true when show() starts a transition and false only in resetSearchBar; while true,
	 * submitSearch skips its instant reopen of the bar.
	 */
	private boolean animating;
	/**
	 * Orientation recorded by openSearch; expandSearch compares it with the current one to catch a
	 * rotation during the opening animation.
	 */
	private int lastOrientation;
	/**
	 * Set by markAttached and cleared by updateLayoutForOrientation; onAttachedToWindow redoes the
	 * layout while it is set.
	 */
	private boolean pendingLayout;
	private SearchEngine searchEngine;
	/**
	 * Null only after onDetachedFromWindow has unregistered it, which tells onAttachedToWindow to
	 * register a new one.
	 */
	private SearchViewEventHandler eventHandler;
	/**
	 * overlayView, contentView, dragArea and mainUi are looked up from the root view on first use
	 * and then cached.
	 */
	private View overlayView, contentView, dragArea, mainUi;

	public SearchView(Context context) {
		super(context);
	}

	public SearchView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public SearchView(Context context, AttributeSet attributeSet, int style) {
		super(context, attributeSet, style);
	}

	/**
	 * Returns only the y part of ViewUtils.getOffsetInWindow, the vertical distance between the
	 * two views.
	 */
	private static int getVerticalOffset(View from, View to) {
		Point offsets = ViewUtils.getOffsetInWindow(from, to);
		return offsets.y;
	}

	/**
	 * Clears any view Animation on the icon first, so the directly set alpha and scale are not
	 * overridden by it.
	 */
	private void setIconTransform(float alpha, float scaleX, float scaleY) {
		engineIcon.clearAnimation();
		IoUtils.setAlpha(engineIcon, alpha);
		IoUtils.setScaleX(engineIcon, scaleX);
		IoUtils.setScaleY(engineIcon, scaleY);
	}

	/**
	 * The animator is kept in a field so setOrientation can cancel it; SearchViewAlphaListener
	 * applies each frame and SearchViewFadeAnimation receives the target value and callback for
	 * the end.
	 */
	private void animateBackground(float from, float to, int duration, Runnable callback) {
		animator = ValueAnimator.ofFloat(from, to);
		animator.setDuration(duration);
		animator.addUpdateListener(new SearchViewAlphaListener(this));
		animator.addListener(new SearchViewFadeAnimation(this, to, callback));
		animator.start();
	}

	/**
	 * Brings the bar back down over the widget: the main UI fades from its current alpha to 1, the
	 * bar slides to the search text and the engine icon returns to full size. submitSearch passes
	 * 0 for an instant jump, openSearchBarAnimated passes 300 ms.
	 */
	private void animateSearchBarOpen(int duration) {
		animationSurface.setConsumeBackKey(true);
		dismissSuggestions();

		View bgView = getMainUi();
		float alpha;
		if (bgView == null)
			alpha = 1.0f;
		else
			alpha = IoUtils.getAlpha(bgView);
			
		animateBackground(alpha, 1.0f, duration, new SearchViewBackgroundTask(this));

		int offset = getVerticalOffset(searchText, getDragArea());
		// The bar's top padding is subtracted so its content, not its padded edge, lines up with
		// the text; text 120 px below the drag area and padding 8 gives a translationY of 112.
		offset -= searchBar.getPaddingTop();

		PropertyAnimatorBase.animate(searchBar)
				.setDuration(duration)
				.translationY(offset)
				.setListener(new SearchViewHideListAnimation(this))
				.start();

		// Shifts the icon right by half its width before it scales; resetSearchBar moves it back
		// by setting X to its left edge.
		IoUtils.setX(engineIcon, IoUtils.getX(engineIcon) + (engineIcon.getWidth() / 2));
		PropertyAnimatorBase.animate(engineIcon)
				.setDuration(duration)
				.alpha(1.0f)
				.scaleX(1.0f)
				.scaleY(1.0f)
				.setListener(new SearchViewResetAnimation(this))
				.start();
	}
	
	/**
	 * Static bridges like this one let the separate listener, task and animation classes call
	 * private members of this view.
	 */
	public static void setBackgroundAlphaOf(SearchView searchView, float alpha) {
		searchView.setBackgroundAlpha(alpha);
	}
	
	public static void setIconTransformOf(SearchView searchView, float alpha, float scaleX, float scaleY) {
		searchView.setIconTransform(alpha, scaleX, scaleY);
	}
	
	public static void searchFor(SearchView searchView, String query) {
		searchView.submitQuery(query);
	}

	/**
	 * Covers the page with the search_theme overlay holding a faded engine logo, hides the bottom
	 * container, closes the bar if needed, and navigates. clicked comes from the caller and
	 * decides both URL building and the tab event.
	 */
	private void submitSearch(String query, boolean clicked) {
		if (overlayView == null)
			overlayView = getRootView().findViewById(R.id.search_theme);
		
		if (contentView == null)
			contentView = getRootView().findViewById(R.id.bottom_container);
		
		overlayView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams overlayParams = (LayoutParams) overlayView.getLayoutParams();
		overlayParams.height = engineIcon.getHeight();
		float contentHeight = contentView.getHeight();
		SettingsManager.getInstance();
		SettingsManager.refresh();
		// Centres the overlay in the content; a 1000 px tall container and a 100 px icon give
		// height 100 and topMargin 500 - 50 = 450.
		overlayParams.topMargin = (int) (contentHeight * 0.5f) - overlayParams.height / 2;
		
		boolean nightMode = SettingsManager.getInstance().isSettingOn("night_mode");
		// The logo alpha is 0.48 in night mode and 0.18 otherwise.
		float alpha = nightMode ? 0.48f : 0.18f;
		
		Drawable logo = searchEngine.getLogo(getResources());
		logo = IoUtils.withAlpha(getResources(), logo, alpha);
		
		ImageView logoView = (ImageView) overlayView.findViewById(R.id.search_theme_logo_item);
		logoView.setImageDrawable(logo);
		contentView.setVisibility(View.GONE);
		
		// Without a transition already running, the keyboard call gets no callback and the bar
		// snaps open with a zero-length animation.
		if (!animating) {
			searchBar.showKeyboard((Runnable) null);
			animateSearchBarOpen(0);
		}
		
		animationSurface.setVisibility(View.GONE);
		
		// Only clicked submissions post a SearchTabEvent, carrying the query and the current
		// engine's id.
		if (clicked)
			EventBus.post(new SearchTabEvent("searchtab", query, SearchEngineManager
					.providerFor(SearchScope.SEARCH_VIEW).getEngine().getId()));

		// Clicked queries always become engine search URLs, even when they look like URLs; other
		// text is sent as typed only when UrlUtils.isUrlLike accepts it.
		if (clicked || !UrlUtils.isUrlLike(query)) {
			SearchEngine engine = SearchEngineManager.providerFor(SearchScope.SEARCH_VIEW)
					.getEngine();
			
			// With private_mode on, buildSearchUrl receives false for saving to history.
			boolean saveToHistory = !SettingsManager.getInstance().isSettingOn("private_mode");
			query = engine.buildSearchUrl(query, saveToHistory);
		}
		
		EventBus.post(new NavigationRequest(query, NavigationSource.SearchQuery));
	}
	
	/**
	 * Only flags that layout must be redone on the next attach; always returns true.
	 */
	public static boolean markAttached(SearchView searchView) {
		searchView.pendingLayout = true;
		return true;
	}
	
	public static void scheduleHotSearchOf(SearchView searchView) {
		searchView.scheduleHotSearch();
	}

	private void submitQuery(String query) {
		// Callers must have created the controller first; setText checks for null before
		// calling.
		assert suggestionController != null;
		getActiveTab();
		// Feeds the query to the dropdown so it shows suggestions for it.
		suggestionController.setSource(query, SearchBarType.OUPENG_SEARCH_VIEW);
	}
	
	public static void cancelHotSearchOf(SearchView searchView) {
		searchView.cancelHotSearch();
	}

	/**
	 * Reverses the overlay and content swap made by submitSearch; both views stay null until
	 * submitSearch first looks them up.
	 */
	public static void showContent(SearchView searchView) {
		if (searchView.overlayView != null)
			searchView.overlayView.setVisibility(View.GONE);
		
		if (searchView.contentView != null)
			searchView.contentView.setVisibility(View.VISIBLE);
	}
	
	public static ImageView getPreviousIcon(SearchView searchView) {
		return searchView.previousIcon;
	}
	
	public static ImageView getNextIcon(SearchView searchView) {
		return searchView.nextIcon;
	}
	
	public static DropdownPopup getSuggestionController(SearchView searchView) {
		return searchView.suggestionController;
	}
	
	public static boolean isCompactMode() {
		return isCompactLayout();
	}
	
	/**
	 * Assumes the view's context is an OperaMainActivity; any other context fails the cast.
	 */
	private Tab2 getActiveTab() {
		return ((OperaMainActivity)getContext()).tabManager.getActiveTab();
	}
	
	private View getDragArea() {
		if (dragArea == null)
			dragArea = getRootView().findViewById(R.id.drag_area);
		return dragArea;
	}
	
	private View getMainUi() {
		if (mainUi == null)
			mainUi = getRootView().findViewById(R.id.app_content);
		return mainUi;
	}
	
	/**
	 * Vertical offset from the main view down to the drag area, used as the bar's position in
	 * non-compact layouts.
	 */
	private int getTopToMainView() {
		View mainView = getRootView().findViewById(R.id.main);
		Point offsets = ViewUtils.getOffsetInWindow(mainView, getDragArea());
		return offsets.y;
	}

	public static SearchBar getSearchBar(SearchView searchView) {
		return searchView.searchBar;
	}

	/**
	 * True in landscape (width above height), when the display is under 800 px tall, or below API
	 * 11; 1080x1920 on API 21 gives false, 1920x1080 gives true.
	 */
	private static boolean isCompactLayout() {
		Point size = DisplayUtils.getDisplaySize();
		return size.x > size.y || size.y < 800 || Build.VERSION.SDK_INT < 11;
	}

	public static AnimationSurface getAnimationSurface(SearchView searchView) {
		return searchView.animationSurface;
	}

	/**
	 * Returns the widget to its resting DEFAULT state: hides the surface, gives back the back key,
	 * clears its panel height and shows the hot words and text again.
	 */
	private void resetSearchBar() {
		IoUtils.setX(engineIcon, engineIcon.getLeft());
		animationSurface.setVisibility(View.GONE);
		animationSurface.setConsumeBackKey(false);
		animationSurface.setPanelHeight(null, 0);

		searchBar.clearAnimation();
		searchBar.setState(SearchBarState.DEFAULT);

		hotSearchView.show();
		searchText.setVisibility(View.VISIBLE);
		
		// The widget text mirrors what is typed in the bar, or is cleared so the hint shows when
		// the bar is empty.
		if (!TextUtils.isEmpty(searchBar.getText())) {
			searchText.setText(searchBar.getText());
		} else{
			searchText.setText(null);
			ColorStateList hint = searchText.getHintTextColors();
			searchText.setHintTextColor(hint);
		}
		// Clearing this lets show() and submitSearch's instant reopen run again.
		animating = false;
	}

	private final void dismissSuggestions() {
		if (suggestionController != null)
			suggestionController.dismiss();
	}

	/**
	 * Marks the search as open: the bar goes to EXPANDED and a suggestion task is posted. Below
	 * API 11 the bar is positioned by top margin, using the same compact rule as openSearch.
	 */
	public static void expandSearch(SearchView searchView) {
		searchView.animationSurface.setConsumeBackKey(false);
		searchView.searchBar.clearAnimation();

		if (Build.VERSION.SDK_INT < 11) {
			MarginLayoutParams params = (MarginLayoutParams) searchView.searchBar.getLayoutParams();
			params.topMargin = isCompactLayout() ? 0 : searchView.getTopToMainView();
		}

		searchView.searching = true;
		searchView.searchBar.setState(SearchBarState.EXPANDED);
		searchView.post(new SearchViewSuggestTask(searchView));
		// A rotation since openSearch recorded the orientation is only handled here, once the bar
		// has expanded.
		if (searchView.lastOrientation != searchView.getResources().getConfiguration().orientation)
			searchView.updateLayoutForOrientation();
	}
	
	public static View getDragAreaOf(SearchView searchView) {
		return searchView.getDragArea();
	}

	/**
	 * Places the bar inside the surface at the exact spot of the widget text, hides the widget's
	 * own text and hot words so only the bar is seen, then posts the task that continues the
	 * transition.
	 */
	private void collapseSearch() {
		searching = false;
		animationSurface.setVisibility(View.VISIBLE);
		
		AnimationSurface.setTopMargin(searchBar, getVerticalOffset(searchText, animationSurface) -
				searchBar.getPaddingTop());
		
		hotSearchView.setVisibility(View.INVISIBLE);
		searchText.setVisibility(View.INVISIBLE);
		
		searchBar.setState(SearchBarState.TRANSITIONING);
		post(new SearchViewShowTask(this));
	}

	private void updateLayoutForOrientation() {
		boolean landscape = true;

		// A value of 2 is Configuration.ORIENTATION_LANDSCAPE.
		if (getResources().getConfiguration().orientation != 2)
			landscape = false;

		// Landscape stops hot-word rotation and hides the words; portrait restarts rotation and
		// shows them only while the bar rests in DEFAULT.
		if (landscape) {
			cancelHotSearch();
			hotSearchView.setVisibility(View.INVISIBLE);
			
		} else {
			scheduleHotSearch();
			if (searchBar.getState() == SearchBarState.DEFAULT)
				hotSearchView.show();
		}

		setOrientation(!landscape);
		updatePadding();
		((PopupSearchEngineGridView) findViewById(R.id.popup_search_engine_grid))
				.updateLayoutMetrics(true);

		pendingLayout = false;
	}
	
	public static void resetSearchBarOf(SearchView searchView) {
		searchView.resetSearchBar();
	}
	
	/**
	 * Drops the popup so the next openSearch builds a new one; always returns null.
	 */
	public static DropdownPopup clearSuggestionController(SearchView searchView) {
		searchView.suggestionController = null;
		return null;
	}

	/**
	 * The same portrait dimension sets the left and right padding of both the bar and its
	 * container in every orientation; top and bottom padding are kept.
	 */
	private void updatePadding() {
		int padding = getResources().getDimensionPixelSize(R.dimen.search_bar_padding_portrait);
		searchBar.setPadding(padding,
				searchBar.getPaddingTop(),
				padding,
				searchBar.getPaddingBottom());

		searchBarContainer.setPadding(padding,
				searchBarContainer.getPaddingTop(),
				padding,
				searchBarContainer.getPaddingBottom());
	}
	
	public static void openSearchBarAnimated(SearchView searchView) {
		searchView.animateSearchBarOpen(300);
	}
	
	/**
	 * Starts opening the search: records the orientation for expandSearch, builds the suggestion
	 * popup once, then moves the bar up over 300 ms while the engine icon shrinks to 0.4 and fades
	 * out.
	 */
	public static void openSearch(SearchView searchView) {
		searchView.animationSurface.setConsumeBackKey(true);
		searchView.lastOrientation = searchView.getResources().getConfiguration().orientation;

		if (searchView.suggestionController == null) {
			DropdownPopup controller = DropdownPopup.create(searchView.getContext(), new SuggestionAdapter(searchView,
					SearchEngineManager.providerFor(SearchScope.SEARCH_VIEW)), false);
			int flags = Build.VERSION.SDK_INT >= 11 ? 49 : 33;
			controller.configureInputMode(flags);
			controller.setExitAnimation();
			searchView.suggestionController = controller;
			searchView.suggestionController.listView.setOnScrollListener(new SearchViewScrollListener(
					searchView));
			assert searchView.suggestionController != null;
			searchView.suggestionController.setOnDismissListener(new SearchViewDismissListener(searchView));
		}
		
		int offset;
		// In a compact layout the main UI fades to 0 behind a dark drag area and the bar goes to
		// the very top; otherwise the bar stops at the main view's offset.
		if (isCompactLayout()) {
			searchView.animateBackground(1.0f, 0.0f, 300, null);
			searchView.getDragArea().setBackgroundResource(R.drawable.ab_bottom_solid_dark_without_stroke);
			offset = 0;
		} else
			offset = searchView.getTopToMainView();
			
		searchView.searchBar.clearAnimation();
		
		PropertyAnimatorBase.animate(searchView.searchBar)
				.setDuration(300)
				.translationY(offset)
				.setListener(new SearchViewShowAnimation(searchView))
				.start();
		
		IoUtils.setX(searchView.engineIcon,
				IoUtils.getX(searchView.engineIcon) + (searchView.engineIcon.getWidth() / 2));
		PropertyAnimatorBase.animate(searchView.engineIcon)
				.setDuration(300)
				.alpha(0.0f)
				.scaleX(0.4f)
				.scaleY(0.4f)
				.setListener(new SearchViewFlashAnimation(searchView))
				.start();
	}
	
	public static Tab2 getActiveTabOf(SearchView searchView) {
		return searchView.getActiveTab();
	}
	
	public static void collapseSearchOf(SearchView searchView) {
		searchView.collapseSearch();
	}
	
	public static ValueAnimator clearAnimator(SearchView searchView) {
		searchView.animator = null;
		return null;
	}

	/**
	 * Does nothing when no app_content view is found in the root view.
	 */
	private void setBackgroundAlpha(float alpha) {
		if (getMainUi() != null)
			IoUtils.setAlpha(getMainUi(), alpha);
	}

	/**
	 * Running bar, icon and background animations are cancelled first so they cannot overwrite the
	 * positions set here. This compact test differs from isCompactLayout: both sides under 800 px
	 * or API below 11, so 720x1280 is not compact.
	 */
	private void setOrientation(final boolean portrait) {
		PropertyAnimatorBase.animate(searchBar).cancel();
		PropertyAnimatorBase.animate(engineIcon).cancel();
		if (animator != null)
			animator.cancel();
		if (Build.VERSION.SDK_INT < 11 && searchBar.getState() == SearchBarState.EXPANDED)
			((Activity) getContext()).getWindow()
					.setSoftInputMode(16);

		Point size = DisplayUtils.getDisplaySize();

		boolean compact = false;
		if (size.x < 800 && size.y < 800 || Build.VERSION.SDK_INT < 11)
			compact = true;

		// Only an expanded bar on a large screen is repositioned: portrait keeps the main UI
		// visible and the bar at the main view's offset, landscape hides the main UI and puts the
		// bar at 0.
		if (!compact && searchBar.getState() == SearchBarState.EXPANDED) {
			setBackgroundAlpha(portrait ? 1.0f : 0.0f);
			getDragArea().setBackgroundResource(portrait ? 0 : R.drawable.ab_bottom_solid_dark_without_stroke);

			int offset = portrait ? getTopToMainView() : 0;

			if (Build.VERSION.SDK_INT < 11) {
				MarginLayoutParams params = (MarginLayoutParams) searchBar.getLayoutParams();
				params.topMargin = offset;
			} else
				IoUtils.setTopMargin(searchBar, offset);
			
			// In portrait the surface's panel height is tied to this view and the offset;
			// landscape passes null.
			animationSurface.setPanelHeight(portrait ? this : null, offset);
		}
	}

	/**
	 * Puts the widget back to rest, restores the engine icon fully and reopens the keyboard unless
	 * the activity's chrome is hidden.
	 */
	@Override
	public final void reset() {
		dismissSuggestions();
		resetSearchBar();
		setIconTransform(1.0f, 1.0f, 1.0f);
		
		if (!((OperaMainActivity)getContext()).isChromeHidden())
			searchBar.showKeyboard(null);
	}

	@Override
	public final void onItemAdded(ResultItem item) {
		// The item's retained flag is passed as clicked, so it decides URL building and the tab
		// event; the item is then posted as an ItemHolder.
		submitSearch(item.getKey(), item.isRetained());
		EventBus.post(new ItemHolder(item));
	}

	/**
	 * Ignored until openSearch has created the popup, which submitQuery relies on.
	 */
	@Override
	public final void setText(CharSequence text) {
		if (suggestionController != null)
			submitQuery(text.toString());
	}

	/**
	 * Always submitted as clicked, so the text always becomes a search URL.
	 */
	@Override
	public final void setText(String text) {
		submitSearch(text, true);
	}

	@Override
	public final boolean handles(SearchScope searchScope) {
		return searchScope.matches(SearchScope.SEARCH_VIEW);
	}

	/**
	 * Acts only when the engine object has changed, and reloads the hot words for its id. When the
	 * bar rests in DEFAULT and the widget is on screen, the old icon slides up and fades while the
	 * new logo slides in from below over 210 ms; otherwise the logo is swapped at once.
	 */
	@Override
	public final void onChanged() {
		SearchEngine engine = SearchEngineManager.providerFor(SearchScope.SEARCH_VIEW)
				.getEngine();
		
		if (searchEngine != engine) {
			searchEngine = engine;
			hotSearchView.loadWords(searchEngine.getId());

			if (searchBar.getState() == SearchBarState.DEFAULT && ViewUtils.isVisibleOnScreen(this)) {
				previousIcon.setImageDrawable(engineIcon.getDrawable());
				previousIcon.setVisibility(View.VISIBLE);
				nextIcon.setVisibility(View.VISIBLE);
				
				Drawable logo1 = searchEngine.getLogo(getResources());
				// Full alpha and no colour filter undo the fading and tinting that submitSearch
				// applies to engine logos.
				logo1.setAlpha(255);
				logo1.clearColorFilter();
				engineIcon.setImageDrawable(logo1);
				
				IoUtils.setTranslationY(engineIcon, engineIcon.getHeight());
				PropertyAnimatorBase.animate(engineIcon).translationY(0).setDuration(210).start();
				
				IoUtils.setTranslationY(previousIcon, 0);
				IoUtils.setAlpha(previousIcon, 1.0f);
				
				PropertyAnimatorBase anim = PropertyAnimatorBase.animate(previousIcon)
						.translationY(-engineIcon.getHeight())
						.alpha(0.0f)
						.setDuration(210);
				
				anim.setListener(new SearchViewAnimationListener(this));
				anim.start();
			} else {
				Drawable logo2 = searchEngine.getLogo(getResources());
				logo2.setAlpha(255);
				logo2.clearColorFilter();
				engineIcon.setImageDrawable(logo2);
			}
		}
	}

	@Override
	public final void onItemRemoved(ResultItem item) {
		// Puts the item's key into the bar for editing instead of submitting it.
		searchBar.setText(item.getKey());
	}

	@Override
	public final void show() {
		// The guard stops a second transition from starting while one runs; SearchViewCollapseTask
		// runs through showKeyboard's callback.
		if (searching && !animating) {
			searchBar.showKeyboard(new SearchViewCollapseTask(this));
			animating = true;
			searchBar.setState(SearchBarState.TRANSITIONING);
		}
	}

	@Override
	public final void hide() {
		// Posts the update task only when a popup exists.
		if (suggestionController != null)
			post(new SearchViewUpdateTask(this));
	}

	// HotSearchView is its own Runnable; posting it rotates the shown words
	public final void scheduleHotSearch() {
		if (searchEngine != null && hotSearchView != null) {
			// With autoRotate set, the first rotation runs after 10 ms and the flag is cleared, so
			// later calls wait 8000 ms.
			hotSearchView.postDelayed(hotSearchView, hotSearchView.autoRotate ? 10 : 8000);
			hotSearchView.autoRotate = false;
		}
	}

	/**
	 * Removes only the hot-word view's own posted rotation.
	 */
	public final void cancelHotSearch() {
		if (hotSearchView != null)
			hotSearchView.removeCallbacks(hotSearchView);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// A markAttached call made while detached is carried out here.
		if (pendingLayout)
			updateLayoutForOrientation();
		
		// Taken out of the window and put back (a tab's later pages hide the start page), the view
		// listens again; a view just inflated already does.
		if (eventHandler == null) {
			eventHandler = new SearchViewEventHandler(this, (byte) 0);
			EventBus.register(eventHandler, ExecutorRole.Main);
			SearchEngineManager.getInstance().addObserver(this);
		}
		
		// Rotation restarts on each attach, as onDetachedFromWindow cancels it.
		scheduleHotSearch();
	}

	@Override
	public void onClick(View view) {
		// Only the widget text is handled: while the active tab loads, a SearchStartEvent is
		// posted and a refresh task follows after 20 ms; otherwise the bar collapses into the
		// search.
		switch (view.getId()) {
			case R.id.search_current_text:
				if (getActiveTab().isLoading()) {
					EventBus.post(new SearchStartEvent());
					postDelayed(new SearchViewRefreshTask(this), 20);
					
				} else
					collapseSearch();
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration config) {
		// Every configuration change redoes the orientation-dependent layout.
		updateLayoutForOrientation();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Undoes what onFinishInflate and onAttachedToWindow register; the null handler tells a
		// later attach to register again.
		super.onDetachedFromWindow();
		cancelHotSearch();
		SearchEngineManager.getInstance().removeObserver(this);
		EventBus.unregister(eventHandler);
		eventHandler = null;
	}


	@Override
	protected void onFinishInflate() {
		// Binds the widget's child views, then builds the SearchBar in the activity's
		// AnimationSurface, which is looked up through the activity and not inside this view.
		super.onFinishInflate();
		
		engineIcon = (ImageView) findViewById(R.id.search_current_icon);
		previousIcon = (ImageView) findViewById(R.id.search_previous_icon);
		nextIcon = (ImageView) findViewById(R.id.search_next_icon);
		searchText = (TextView) findViewById(R.id.search_current_text);
		searchText.setOnClickListener(this);
		
		hotSearchView = (HotSearchView) findViewById(R.id.hotsearch);
		searchBarContainer = findViewById(R.id.search_bar_container);
		animationSurface = (AnimationSurface) ((Activity) getContext()).findViewById(R.id.animation_surface);
		
		// Inflated with the surface as parent only for its layout params, then added as full width
		// and content height.
		searchBar = (SearchBar) LayoutInflater.from(getContext()).inflate(R.layout.search_bar,
				animationSurface, false);
		
		animationSurface.addView(searchBar, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		searchBar.setListener(this);
		searchBar.setState(SearchBarState.DEFAULT);
		// Registering here makes a freshly inflated view listen before it is first attached.
		SearchEngineManager.getInstance().addObserver(this);
		eventHandler = new SearchViewEventHandler(this, (byte) 0);
		EventBus.register(eventHandler, ExecutorRole.Main);
		updatePadding();
	}
}
