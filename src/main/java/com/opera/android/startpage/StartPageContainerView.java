/*
 * Keeps the start page header in step with the scroll position of the page being shown. Each
 * scroll of a page's scroll view arrives in onScrolled, which clamps it into scrolledY. That value
 * runs from 0 up to the scroll range and is always 0 in landscape. From it the view moves the
 * bottom bar and waves, passes the range to the other pages, recolors every page scrim and posts
 * action-bar transform events on the EventBus. settleScroll carries a scroll that stopped inside
 * the transform zone on to the maximum position. setViewPagerAdapter must be called before the
 * view is attached, since attaching reads the adapter and performs one-time setup of child views
 * and dimensions.
 */
package com.opera.android.startpage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.OperaMainActivity;
import com.opera.android.custom_views.CustomViewPager;
import com.opera.android.custom_views.ObservableScrollView;
import com.opera.android.settings.SettingsManager;

import java.util.Random;

import unnamed.BooleanBox;
import unnamed.BottomBarLayoutEvent;
import unnamed.DataUsageStats;
import unnamed.DataUtils;
import unnamed.DeviceInfo2;
import unnamed.FloatBox;
import unnamed.FlingHelper;
import unnamed.IntBox;
import unnamed.IoUtils;
import unnamed.LifecycleListener;
import unnamed.MinHeightScrollView;
import unnamed.NightModeAware;
import unnamed.NameToggleLongClickListener;
import unnamed.UserAccountManager;
import unnamed.PreloadState;
import unnamed.ReflectionUtils;
import unnamed.SavingsLongClickListener;
import unnamed.ScaleFlags;
import unnamed.StartPageBusyCallback;
import unnamed.StartPageClickListener;
import unnamed.StartPageEventHandler;
import unnamed.StartPageLayoutListener;
import unnamed.StartPageLongClickListener;
import unnamed.StartPageParallaxListener;
import unnamed.StartPagePagerAdapter;
import unnamed.StartPageItem;
import unnamed.StartPageScrollListener;
import unnamed.StartPageSliderListener;
import unnamed.StartPageStateListener;
import unnamed.StartPageViewPager;
import unnamed.TipFlags;
import unnamed.UserCenterClickListener2;
import unnamed.ViewUtils;
import unnamed.VisibilityFlag;
import unnamed.EventBus;

public class StartPageContainerView extends FrameLayout implements NightModeAware {
	/**
	 * Registered on the EventBus on every attach and unregistered on every detach.
	 */
	private final StartPageEventHandler busListener = new StartPageEventHandler(this, (byte) 0);
	private final Random random = new Random();
	/**
	 * Four resource ids; their count is passed to the long-click listener on the title.
	 */
	private final int[] pageIds = { 2131297261, 2131297262, 2131297263, 2131297264 };
	public StartPageViewPager viewPager;
	public OupengBackgroundView backgroundView;
	private View bottomBar;
	private WavesView waves;
	private TextView countdownText;
	private TextView titleText;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private StartPagePagerAdapter pagerAdapter;
	private Animator expandAnimation;
	/**
	 * Height of the zone just below the maximum scroll position in which the action-bar transform
	 * runs; see getTransformProgress.
	 */
	private int transformDistance;
	/**
	 * Collapsed header height; height is the full one, and maxScrollRange is their difference,
	 * which is 0 in simple mode where both are equal.
	 */
	private int minHeight;
	private int height;
	private int maxScrollRange;
	/**
	 * Current header position, clamped to getMinScrolledY()..getMaxScrolledY() whenever this class
	 * assigns it.
	 */
	public int scrolledY;
	/**
	 * Position restored by setHidden(false); isFullyExpanded compares this instead of scrolledY
	 * while hidden.
	 */
	public int backupScrollY;
	public boolean landscape;
	private boolean firstLayout;
	public boolean hidden;
	public boolean scrollLocked;
	/**
	 * Set while updatePages pushes ranges into the page items, so onScrolled ignores any scroll
	 * callbacks that this triggers.
	 */
	private boolean updatingLayout;
	private boolean animating;
	protected boolean nightMode;
	private int portraitTopPadding;
	private int landscapeTopPadding;
	private int clickCount;
	private boolean initialized;
	private StartPageParallaxListener pageChangeListener;
	/**
	 * When set, onLayout also repositions the waves; the constructors and setHidden set it.
	 */
	public boolean needsLayout;
	public final LifecycleListener eventHandler = new StartPageBusyCallback(this);

	public StartPageContainerView(Context context) {
		super(context);
		firstLayout = true;
		needsLayout = true;
	}

	/**
	 * True when the relevant position equals getMaxScrolledY(): backupScrollY while hidden,
	 * scrolledY otherwise. In landscape the maximum is 0, so only position 0 counts.
	 */
	public final boolean isFullyExpanded() {
		boolean expanded = true;
		if (this.hidden) {
			if (this.backupScrollY != this.getMaxScrolledY()) {
				expanded = false;
			}
		} else if (this.scrolledY != this.getMaxScrolledY()) {
			expanded = false;
		}

		return expanded;
	}

	public StartPageContainerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.firstLayout = true;
		this.needsLayout = true;
	}

	/**
	 * The adapter supplies the scroll view of the pager's current page; it is the target for
	 * settling and smooth scrolling.
	 */
	public ObservableScrollView getActiveScrollView() {
		return this.pagerAdapter.getPageScrollView(this.viewPager.getCurrentItem());
	}

	/**
	 * Slides the bar up as the position grows, with its bottom edge at getMaxScrolledY() -
	 * position + minHeight. With height 300 and minHeight 100 (maximum 200), position 0 gives
	 * 0..300, position 50 gives -50..250 and position 200 gives -200..100, leaving minHeight
	 * visible.
	 */
	public final void layoutBottomBar(int position) {
		if (this.bottomBar != null) {
			int clamped = IoUtils.clamp(this.getMinScrolledY(), position, this.getMaxScrolledY());
			int bottom = this.getMaxScrolledY() - clamped + this.minHeight;
			this.bottomBar.layout(0, bottom - this.height, this.getWidth(), bottom);
			EventBus.post(new BottomBarLayoutEvent());
		}
	}

	/**
	 * Lays out the waves, hands the clamped position and maximum to the page items, then recolors
	 * all scrims. onScrolled passes includeCurrent as false, so the page that produced the scroll
	 * is skipped.
	 */
	public final void updatePages(int position, boolean includeCurrent) {
		int clamped = IoUtils.clamp(this.getMinScrolledY(), position, this.getMaxScrolledY());
		this.updatingLayout = true;
		this.layoutWaves(clamped);
		StartPagePagerAdapter adapter = this.pagerAdapter;
		int maxScrolledY = this.getMaxScrolledY();
		int current = adapter.currentPosition;

		for (int index = 0; index < adapter.items.size(); ++index) {
			if (index != current || includeCurrent) {
				((StartPageItem) adapter.items.get(index)).setScrollRange(clamped, maxScrolledY);
			}
		}

		this.updatingLayout = false;
		this.updatePageColors(clamped);
	}

	/**
	 * True while a transition to or from the start page runs; overlayView, when set, covers the
	 * page until the transition ends.
	 */
	public boolean inTransition;
	public View overlayView;

	/**
	 * Whether the page is laid out and no transition is running.
	 */
	public final boolean isReady() {
		return this.initialized && !this.inTransition;
	}

	/**
	 * Scrolls the page to position, smoothly when animate is set.
	 */
	public final void scrollToPosition(int position, boolean animate) {
		ObservableScrollView scrollView = this.getActiveScrollView();
		if (animate && scrollView != null) {
			scrollView.smoothScrollTo(scrollView.getScrollX(), position);
		} else {
			// With no animation, or no active scroll view, the position is applied at once; while
			// hidden, scrollToY replaces it with the maximum.
			scrollToY(this, position);
		}
	}

	public int getBackupScrollPosition() {
		// The saved position may lie outside the current range, for example in landscape where the
		// maximum is 0.
		return IoUtils.clamp(this.getMinScrolledY(), this.backupScrollY, this.getMaxScrolledY());
	}

	public int getMaxScrolledY() {
		// In landscape the maximum is 0, so every clamp in this class pins the position to 0.
		return this.landscape ? 0 : this.maxScrollRange;
	}

	public int getMinScrolledY() {
		return 0;
	}

	public int getScrolledY() {
		return this.scrolledY;
	}

	private int getScrollViewContentViewTopPadding() {
		// Content padding for each page: 0 in landscape, the whole scroll range in portrait as set
		// up on attach.
		return this.landscape ? this.landscapeTopPadding : this.portraitTopPadding;
	}

	private int getTransformMinScrolledY() {
		// Start of the transform zone; positions above it give a transform progress above 0.
		return this.getMaxScrolledY() - this.transformDistance;
	}

	/**
	 * Keeps the waves' bottom edge on the bar's, using the same formula as layoutBottomBar. It
	 * sets their progress to twice the position over the full height, capped to 0..1. With height
	 * 300, position 75 gives 0.5, and any position from 150 up gives 1.
	 */
	private void layoutWaves(int position) {
		if (this.waves != null) {
			int clamped = IoUtils.clamp(this.getMinScrolledY(), position, this.getMaxScrolledY());
			int bottom = this.getMaxScrolledY() - clamped + this.minHeight;
			this.waves.layout(0, bottom - this.getContext().getResources().getDimensionPixelSize(2131689663), this.getWidth(), bottom);
			WavesView wavesView = this.waves;
			float progress = clamped * 2.0F / this.height;
			if (progress > 1.0F) {
				progress = 1.0F;
			} else if (progress < 0.0F) {
				progress = 0.0F;
			}

			wavesView.progress = progress;
			this.waves.postInvalidate();
		}
	}

	public final void postScrollEvents(int position, boolean fromScroll, boolean animate, boolean notifyProgress) {
		// Runs only in portrait and when the activity enables the action-bar transform. ScaleFlags
		// carries the progress with the scroll and animate flags, and FloatBox carries the bare
		// progress only when notifyProgress is set.
		if (((OperaMainActivity) this.getContext()).actionBarTransformEnabled && !this.landscape) {
			float progress = this.getTransformProgress(position);
			EventBus.post(new ScaleFlags(progress, fromScroll, animate));
			if (notifyProgress) {
				EventBus.post(new FloatBox(progress));
			}
		}
	}

	/**
	 * Background and pager are set to INVISIBLE (4) so they keep their layout; the waves go GONE
	 * (8) in portrait. Showing again restores the clamped backupScrollY. Because hidden is
	 * assigned last, that restore still sees hidden as true when the page was hidden, so
	 * settleScroll aborts any fling instead of settling.
	 */
	public final void setHidden(boolean hide) {
		if (this.backgroundView != null) {
			ViewUtils.setVisibilityCompat(this.backgroundView, hide ? 4 : 0);
		}

		ViewUtils.setVisibilityCompat(this.viewPager, !hide ? 0 : 4);
		if (this.waves != null && !this.landscape) {
			ViewUtils.setVisibilityCompat(this.waves, hide ? 8 : 0);
		}

		this.needsLayout = true;
		if (!hide) {
			this.setScrolledPosition(this.getBackupScrollPosition());
		}

		this.hidden = hide;
	}

	private void setWavesHidden(boolean hide) {
		if (this.waves != null) {
			this.waves.setVisibility(hide ? 8 : 0);
		}
	}

	/**
	 * RGB comes from the start color, while alpha moves linearly from the start alpha to the end
	 * alpha as the position goes from 0 to the maximum. With alphas 200 and 100 and a maximum of
	 * 200, position 100 gives 150. A maximum of 0 yields the end alpha, and simple mode always
	 * yields 255.
	 */
	private int getScrimColor(int position) {
		int color = this.getResources().getColor(this.nightMode ? 2131558595 : 2131558593);
		int endColor = this.getResources().getColor(this.nightMode ? 2131558596 : 2131558594);
		int startAlpha = Color.alpha(color);
		int endAlpha = Color.alpha(endColor);
		int alpha = 255;
		if (!DeviceInfo2.getMainActivity().simpleMode) {
			int maxScrolledY = this.getMaxScrolledY();
			alpha = (int) (startAlpha - (maxScrolledY == 0 ? 1.0F : (float) position / maxScrolledY) * (startAlpha - endAlpha));
		}

		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	public final void updatePageColors(int position) {
		// Clamping first keeps the alpha between the start and end alphas.
		int color = this.getScrimColor(IoUtils.clamp(this.getMinScrolledY(), position, this.getMaxScrolledY()));
		StartPagePagerAdapter adapter = this.pagerAdapter;

		for (int index = 0; index < adapter.items.size(); ++index) {
			((StartPageItem) adapter.items.get(index)).setScrollOffset(color);
		}
	}

	/**
	 * Runs the activity's action-bar progress from its current value to 1, taking time in
	 * proportion to what is left. Starting from 0.25 it lasts (1 - 0.25) * 200 = 150 ms.
	 */
	private Animator getExpandActionBarAnimation() {
		float progress = ((OperaMainActivity) this.getContext()).actionBarProgress;
		ValueAnimator animation = ValueAnimator.ofFloat(progress, 1.0F);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.addUpdateListener(new StartPageSliderListener(this));
		animation.addListener(new StartPageStateListener(this));
		animation.setDuration((int) ((1.0F - progress) * 200.0F));
		return animation;
	}

	/**
	 * Acts only in portrait, when shown, not yet at the maximum, inside the transform zone and
	 * after the touch is released. Every other case, and a velocity of 3000 or more, ends in
	 * abortFling.
	 */
	private void settleScroll(ObservableScrollView scrollView) {
		if (scrollView != null) {
			int transformMinScrolledY = this.getTransformMinScrolledY();
			if (!this.landscape && !this.hidden && !this.isFullyExpanded() && this.scrolledY >= transformMinScrolledY && scrollView.touchReleased) {
				// Off screen there is nothing to animate, so the view jumps straight to the
				// maximum.
				if (!ViewUtils.isVisibleOnScreen(scrollView)) {
					scrollView.scrollTo(scrollView.getScrollX(), this.getMaxScrolledY());
					return;
				}

				int maxScrolledY = this.getMaxScrolledY();
				// A fling already heading for the expanded position is left running
				if (!scrollView.flingHelper.isFinished() && scrollView.flingHelper.vertical.finalPosition == maxScrolledY) {
					return;
				}

				// Slower motion is replaced by the view's own fling helper aimed at the maximum.
				// First the platform scroller, reached by reflection, is aborted if still running,
				// so it stops driving the scroll. Then the vertical fling starts from the current
				// scrollY over the remaining distance with the current velocity.
				int velocity = (int) scrollView.getCurrVelocity();
				if (velocity < 3000) {
					int targetY = this.getMaxScrolledY();
					if (scrollView.scroller != null) {
						Object finished = ReflectionUtils.invokeMethod(scrollView.scroller, "isFinished", null, new Object[0]);
						if (finished instanceof Boolean && !(Boolean) finished) {
							ReflectionUtils.invokeMethod(scrollView.scroller, "abortAnimation", null, new Object[0]);
						}
					}

					FlingHelper flingHelper = scrollView.flingHelper;
					int scrollX = scrollView.getScrollX();
					int scrollY = scrollView.getScrollY();
					int distance = targetY - scrollView.getScrollY();
					// The horizontal part gets zero distance, so it stays at scrollX.
					flingHelper.horizontal.start(scrollX, 0, 0);
					flingHelper.vertical.start(scrollY, distance, velocity);
					// Schedules the next frame so the fling helper advances;
					// postInvalidateOnAnimation exists from API 16, and older versions fall back
					// to invalidate.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						scrollView.postInvalidateOnAnimation();
						return;
					}

					scrollView.invalidate();
					return;
				}
			}

			scrollView.abortFling();
		}
	}

	/**
	 * Picks the icon by the compression setting. With compression on, setRemainingTime builds the
	 * text from the session's byte counters; with it off, a fixed string is shown.
	 */
	public final void updateCompressionState() {
		if (this.countdownText != null) {
			boolean compression = SettingsManager.getInstance().getCompression();
			this.countdownText.setCompoundDrawablesWithIntrinsicBounds(compression ? 2130838176 : 2130838173, 0, 0, 0);
			if (compression) {
				long saved = DataUsageStats.getInstance().sessionSaved;
				this.setRemainingTime(DataUsageStats.getInstance().sessionBytes, saved);
			} else {
				this.countdownText.setText(2131297165);
			}
		}
	}

	/**
	 * Shows limit - used, formatted as a byte size inside a format string, when it is positive;
	 * zero or a negative result shows a fixed string instead. With used 300 and limit 1024, the
	 * formatted value is 724 bytes.
	 */
	public final void setRemainingTime(long used, long limit) {
		if (this.countdownText != null) {
			long remaining = limit - used;
			if (remaining > 0L) {
				String text = this.getResources().getString(2131297194, DataUtils.formatByteSize(remaining));
				this.countdownText.setText(text);
			} else {
				this.countdownText.setText(2131297164);
			}
		}
	}

	/**
	 * When logged out, a resource string replaces the name; an empty name leaves the title
	 * unchanged. A logged-in avatar is drawn beneath an overlay drawable, since a LayerDrawable
	 * paints its first layer at the bottom; otherwise a default drawable is used.
	 */
	public final void setBackground(boolean loggedIn, String name, Bitmap avatar) {
		if (!loggedIn) {
			name = this.getResources().getString(2131297193);
		}

		if (this.titleText != null && !TextUtils.isEmpty(name)) {
			this.titleText.setText(name);
		}

		Drawable drawable;
		if (loggedIn && avatar != null) {
			Drawable[] layers = { new BitmapDrawable(null, avatar), this.getResources().getDrawable(2130838293) };
			drawable = new LayerDrawable(layers);
		} else {
			drawable = this.getResources().getDrawable(2130837650);
		}

		if (this.leftIcon != null) {
			this.leftIcon.setImageDrawable(drawable);
		}
	}

	/**
	 * Uses the nickname, falling back to the user name when it is empty. A logged-out header is
	 * reset only when force is set, so attaching leaves it alone while refreshBackground resets
	 * it.
	 */
	private void updateUserInfo(boolean force) {
		UserAccountManager.getInstance();
		if (UserAccountManager.isLoggedIn()) {
			UserAccountManager.getInstance();
			String name = UserAccountManager.getNickName();
			if (TextUtils.isEmpty(name)) {
				UserAccountManager.getInstance();
				name = UserAccountManager.getUserName();
			}

			UserAccountManager.getInstance();
			this.setBackground(true, name, UserAccountManager.loadHeadPortrait());
		} else if (force) {
			this.setBackground(false, null, null);
		}
	}

	/**
	 * Hooks one page into the header. Its scroll view reports scrolls and stops to a listener
	 * bound to this view, and it gets a minimum scroll range of maxScrollRange + 2 pixels. The
	 * item then receives the current content padding and scrim color.
	 */
	public final void setupPage(View page) {
		MinHeightScrollView scrollView = (MinHeightScrollView) page.findViewWithTag(2131361813);
		if (scrollView != null) {
			StartPageScrollListener listener = new StartPageScrollListener(this, (byte) 0);
			scrollView.addScrollListener(listener);
			scrollView.setScrollStopListener(listener);
			scrollView.setMinScrollRange(this.maxScrollRange - this.getMinScrolledY() + 2);
		}

		StartPageItem item = (StartPageItem) page.getTag(2131361812);
		item.setPosition(this.getScrollViewContentViewTopPadding());
		item.setScrollOffset(this.getScrimColor(this.getScrolledY()));
	}

	/**
	 * The result is 0 up to the start of the transform zone, then rises linearly to 1 at the
	 * maximum. With a maximum of 200 and transformDistance 80 the zone starts at 120, so position
	 * 160 gives 0.5. Input above the maximum gives more than 1.
	 */
	public final float getTransformProgress(int position) {
		int distance = this.transformDistance;
		int start = this.getMaxScrolledY() - distance;
		return position > start ? (float) (position - start) / distance : 0.0F;
	}

	public static ObservableScrollView getScrollView(StartPageContainerView view) {
		return view.getActiveScrollView();
	}

	/**
	 * Applies a position everywhere at once. It stores the clamped value, moves bar and waves,
	 * updates every page including the current one, posts BooleanBox(true) and settles the active
	 * scroll view.
	 */
	private void setScrolledPosition(int position) {
		this.scrolledY = IoUtils.clamp(this.getMinScrolledY(), position, this.getMaxScrolledY());
		this.layoutBottomBar(position);
		this.updatePages(position, true);
		EventBus.post(new BooleanBox(true));
		this.settleScroll(this.getActiveScrollView());
	}

	/**
	 * While hidden, any requested position is replaced by the maximum.
	 */
	public static void scrollToY(StartPageContainerView view, int position) {
		view.setScrolledPosition(view.hidden ? view.getMaxScrolledY() : position);
	}

	public static void settleScrollView(StartPageContainerView view, ObservableScrollView scrollView) {
		view.settleScroll(scrollView);
	}

	public static void onScrolled(StartPageContainerView view, ObservableScrollView scrollView, int scrollY, int oldScrollY) {
		// Callbacks caused by updatePages itself are ignored.
		if (!view.updatingLayout) {
			int clamped = IoUtils.clamp(view.getMinScrolledY(), scrollY, view.getMaxScrolledY());
			// Only a change of the clamped value matters, so overscroll past either end does
			// nothing.
			if (clamped != view.scrolledY) {
				// User scrolling interrupts a running expand animation.
				if (view.expandAnimation != null) {
					view.expandAnimation.cancel();
				}

				// While hidden, scrolledY is kept and only re-applied to the bar and the other
				// pages.
				if (view.hidden) {
					view.layoutBottomBar(view.scrolledY);
					view.updatePages(view.scrolledY, false);
				} else {
					boolean scrolledBack = scrollY < oldScrollY;
					int previous = view.scrolledY;
					view.scrolledY = clamped;
					// The flag is true only when not locked and either in landscape or before the
					// transform zone.
					boolean visible = !view.scrollLocked && (view.landscape || view.scrolledY < view.getTransformMinScrolledY());
					EventBus.post(new VisibilityFlag(visible));
					// Leaving the maximum by scrolling back posts BooleanBox(false).
					if (scrolledBack && previous == view.getMaxScrolledY()) {
						EventBus.post(new BooleanBox(false));
					}

					float progress = ((OperaMainActivity) view.getContext()).actionBarProgress;
					// Transform events are animated only when scrolling back while the action-bar
					// progress is above 0.
					boolean animate = scrolledBack && progress > 0.0F;
					view.postScrollEvents(clamped, true, animate, animate);
					view.layoutBottomBar(view.scrolledY);
					view.updatePages(view.scrolledY, false);
					// Reaching the maximum while scrolling forward starts the expand animation,
					// with a StartPageLayoutListener added to it.
					if (!scrolledBack && view.scrolledY == view.getMaxScrolledY()) {
						view.expandAnimation = view.getExpandActionBarAnimation();
						view.expandAnimation.addListener(new StartPageLayoutListener(view));
						view.expandAnimation.start();
					}

					// Forward motion may be settled onto the maximum; backward motion cancels any
					// running fling of the scroll view.
					if (!scrolledBack) {
						view.settleScroll(scrollView);
					} else if (scrollView != null) {
						scrollView.abortFling();
					}
				}
			}
		}
	}

	public static boolean setAnimating(StartPageContainerView view, boolean animating) {
		view.animating = animating;
		return animating;
	}

	public static boolean isCollapsed(StartPageContainerView view) {
		return view.hidden;
	}

	public static Animator getExpandAnimation(StartPageContainerView view) {
		return view.expandAnimation;
	}

	public static OupengBackgroundView getBackgroundView(StartPageContainerView view) {
		return view.backgroundView;
	}

	public static int getScrollPosition(StartPageContainerView view) {
		return view.scrolledY;
	}

	public static WavesView getWaves(StartPageContainerView view) {
		return view.waves;
	}

	public static ImageView getRightIcon(StartPageContainerView view) {
		return view.rightIcon;
	}

	public static int getClickCount(StartPageContainerView view) {
		return view.clickCount;
	}

	public static boolean isAnimating(StartPageContainerView view) {
		return view.animating;
	}

	public static int incrementClickCount(StartPageContainerView view) {
		// Returns the count from before the increment.
		return view.clickCount++;
	}

	public static Random getRandom(StartPageContainerView view) {
		return view.random;
	}

	public static int[] getPageIds(StartPageContainerView view) {
		return view.pageIds;
	}

	public static void refreshBackground(StartPageContainerView view) {
		view.updateUserInfo(true);
	}

	public static StartPageViewPager getViewPager(StartPageContainerView view) {
		return view.viewPager;
	}

	/**
	 * Clears the field and always returns null.
	 */
	public static Animator clearExpandAnimation(StartPageContainerView view) {
		view.expandAnimation = null;
		return null;
	}

	public static boolean isScrollLocked(StartPageContainerView view) {
		return view.scrollLocked;
	}

	/**
	 * The first attach finds and wires the child views (skipped in simple mode), reads the
	 * dimensions and derives the scroll range; later attaches reuse them. Every attach registers
	 * the bus and page listeners, reads orientation and night mode, and refreshes page offsets,
	 * the compression text and user info.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!this.initialized) {
			this.viewPager = (StartPageViewPager) this.findViewById(2131361811);
			if (!DeviceInfo2.getMainActivity().simpleMode) {
				// Bar, background and waves are inflated from ViewStubs once. In simple mode they
				// stay null, and the methods here that use them check for null.
				this.bottomBar = ((ViewStub) this.findViewById(2131362456)).inflate();
				// The bar's dots follow the pager's pages.
				((StartPagePageIndicator) this.bottomBar.findViewById(com.opera.android.R.id.start_page_indicator)).setViewPager(this.viewPager);
				View userArea = this.findViewById(2131362444);
				TipFlags.setBit(1);
				userArea.setOnLongClickListener(new StartPageLongClickListener(this));
				this.countdownText = (TextView) this.findViewById(2131362449);
				this.countdownText.setOnClickListener(new StartPageClickListener(this));
				this.countdownText.setOnLongClickListener(new SavingsLongClickListener(this));
				this.leftIcon = (ImageView) this.findViewById(2131362446);
				this.rightIcon = (ImageView) this.findViewById(2131362447);
				TextView title = (TextView) this.findViewById(2131362448);
				UserCenterClickListener2 userCenterListener = new UserCenterClickListener2(this);
				title.setOnClickListener(userCenterListener);
				this.leftIcon.setOnClickListener(userCenterListener);
				int count = this.pageIds.length;
				if (count != 0) {
					title.setOnLongClickListener(new NameToggleLongClickListener(this, count));
				}

				this.titleText = title;
				this.backgroundView = (OupengBackgroundView) ((ViewStub) this.findViewById(2131362455)).inflate();
				this.waves = (WavesView) ((ViewStub) this.findViewById(2131362459)).inflate();
			}

			this.transformDistance = this.getResources().getDimensionPixelSize(2131689670);
			this.minHeight = this.getResources().getDimensionPixelSize(2131689661);
			// Simple mode uses minHeight for both heights, so maxScrollRange is 0. With height 300
			// and minHeight 100 the range is 200, which also becomes the portrait content padding.
			this.height = DeviceInfo2.getMainActivity().simpleMode ? this.minHeight : this.getResources().getDimensionPixelSize(2131689667);
			this.maxScrollRange = this.height - this.minHeight;
			this.scrolledY = this.getMinScrolledY();
			this.landscapeTopPadding = 0;
			this.portraitTopPadding = this.landscapeTopPadding + this.getMaxScrolledY();
			this.pageChangeListener = new StartPageParallaxListener(this, (byte) 0);
		}

		EventBus.register(this.busListener);
		// Orientation is read on every attach; 2 is Configuration.ORIENTATION_LANDSCAPE.
		this.landscape = this.getResources().getConfiguration().orientation == 2;
		this.setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
		// Requires setViewPagerAdapter to have been called.
		this.pagerAdapter.notifyPageOffset(this.getScrollViewContentViewTopPadding());
		if (!this.initialized) {
			// The first attach starts at position 0 and posts the attached preload state before
			// marking the view initialized.
			this.setScrolledPosition(this.getMinScrolledY());
			EventBus.post(new IntBox(PreloadState.ATTACHED));
			this.initialized = true;
		}

		if (this.pageChangeListener != null) {
			this.viewPager.addPageListener(this.pageChangeListener);
		}

		this.updateCompressionState();
		this.updateUserInfo(false);
		this.setWavesHidden(this.landscape);
	}

	@Override
	protected void onConfigurationChanged(Configuration configuration) {
		this.landscape = configuration.orientation == 2;
		this.pagerAdapter.notifyPageOffset(this.getScrollViewContentViewTopPadding());
		// A running expand animation is ended at its final value before the new orientation takes
		// effect. While hidden, the position is then forced to the new maximum.
		if (this.expandAnimation != null) {
			this.expandAnimation.end();
		}

		if (this.hidden) {
			this.setScrolledPosition(this.getMaxScrolledY());
		}

		EventBus.post(new BooleanBox(true));
		this.updatePageColors(this.getScrolledY());
		this.setWavesHidden(this.landscape);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the page listener added on attach, so repeated attaches do not stack listeners.
		if (this.pageChangeListener != null) {
			CustomViewPager pager = this.viewPager;
			StartPageParallaxListener listener = this.pageChangeListener;
			if (listener == null) {
				throw new IllegalArgumentException();
			}

			pager.pageListeners.remove(listener);
		}

		super.onDetachedFromWindow();
		EventBus.unregister(this.busListener);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The bar is placed from scrolledY and the waves only when needsLayout is set; pager and
		// background get the same bounds.
		this.layoutBottomBar(this.scrolledY);
		if (this.needsLayout) {
			this.layoutWaves(this.scrolledY);
		}

		this.viewPager.layout(left, top, right, bottom);
		if (this.backgroundView != null) {
			this.backgroundView.layout(left, top, right, bottom);
		}
	}

	@Override
	public void setNightMode(boolean nightMode) {
		// Scrims are recolored only when the mode actually changes.
		if (nightMode != this.nightMode) {
			this.nightMode = nightMode;
			this.updatePageColors(this.scrolledY);
		}
	}

	/**
	 * Must be called before the first attach.
	 */
	public void setViewPagerAdapter(StartPagePagerAdapter adapter) {
		this.pagerAdapter = adapter;
	}
}
