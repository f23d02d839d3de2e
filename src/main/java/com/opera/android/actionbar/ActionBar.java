/*
 * Drives the browser's top bar. After inflation it binds its child views, switches between button
 * sets with animated transitions, and slides the bar in and out by moving the top margin of
 * slidingBar between -maxHeight and 0. Scroll deltas, visibility requests and the active tab's
 * state from the TabHost decide the height. moveToHeight jumps there and slideTo animates through
 * slideAnimator; both end in setActionBarPosition, which also shifts contentBar and, in tab mode,
 * the page content view. onFinishInflate must run first, and a TabHost must be set before clicks,
 * slides or any height change, since these read the active tab without a null check.
 */
package com.opera.android.actionbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.opera.android.FindInPage;
import com.opera.android.OperaApplication;
import com.opera.android.OperaMainActivity;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.nightmode.NightModeFrameLayout;
import com.opera.android.nightmode.NightModeImageButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionBarEventHandler;
import unnamed.ActionBarFadeListener;
import unnamed.ActionBarFocusRunnable;
import unnamed.ActionBarHideLongClickListener;
import unnamed.ActionBarInitEvent;
import unnamed.ActionBarLongClickListener;
import unnamed.ActionBarMode;
import unnamed.ActionBarMovedEvent;
import unnamed.ActionBarReshowRunnable;
import unnamed.ActionBarScrollListener;
import unnamed.ActionBarVisibilityListener;
import unnamed.BackRequestEvent;
import unnamed.BooleanOption;
import unnamed.BrowserModes;
import unnamed.ButtonSet;
import unnamed.DeviceInfo;
import unnamed.DeviceInfo2;
import unnamed.EnumOrdinalMap;
import unnamed.EventBus;
import unnamed.EventLogger;
import unnamed.ExecutorRole;
import unnamed.FlagHolder3;
import unnamed.FolderToggleEvent;
import unnamed.IoUtils;
import unnamed.LabelEntry;
import unnamed.LabelType;
import unnamed.MenuOpenEvent;
import unnamed.OmniBarMode;
import unnamed.PagingDirection;
import unnamed.PagingStep;
import unnamed.PanelEvent;
import unnamed.PropertyAnimatorBase;
import unnamed.SearchEngineManager;
import unnamed.SearchEngineObserver;
import unnamed.SearchScope;
import unnamed.SlideAnimator;
import unnamed.SoftInputHelper;
import unnamed.StatCategory;
import unnamed.Tab2;
import unnamed.TabHost;
import unnamed.TabItemView;
import unnamed.TabMenuEvent;
import unnamed.BarState;
import unnamed.UrlUtils;
import unnamed.UsageEvent2;
import unnamed.ViewMarginAnimator;
import unnamed.ViewUtils;

public class ActionBar extends NightModeFrameLayout
        implements View.OnClickListener, SearchEngineObserver {
    /**
     * True when assertions are disabled for this class. Each check below is written as
     * !assertionsDisabled && condition, so it throws only when assertions are on.
     */
    public static final boolean assertionsDisabled = !ActionBar.class.desiredAssertionStatus();
    /**
     * Animator that onClick cancels whenever bookmarkButton is enabled. It is set and read only
     * through the static setCallback and getCallback bridges.
     */
    private Animator callback;
    /**
     * Layout params of slidingBar. Their topMargin is the slide position: 0 when fully shown,
     * -maxHeight when fully hidden. getVisibleHeight is derived from it.
     */
    public FrameLayout.LayoutParams actionBarParams;
    /**
     * Animator for the top margin. Its running and pending flags stop slideTo from starting a
     * second run, and moveToHeight ends it before jumping.
     */
    public ViewMarginAnimator slideAnimator;
    /**
     * Holds the end action of the current slide in its pendingAction field; slideTo and
     * setActionBarVisible overwrite it.
     */
    public ActionBarScrollListener pendingAction;
    public Animator pendingCallback;
    public OmniBar omniBar;
    public View searchBox;
    public View homeView;
    public View menuView;
    public View slidingBar;
    public View contentBar;
    /**
     * Button set now laid out. It starts at ButtonSet.DEFAULT and changes only in setButtonSet,
     * while createTransition measures offsets against it.
     */
    protected int currentButtonSet;
    private View leftSpacer;
    private View rightSpacer;
    private FrameLayout progressContainer;
    private Button cancelButton;
    private NightModeImageButton stopButton;
    private NightModeImageButton forwardButton;
    private NightModeImageButton reloadButton;
    private NightModeImageButton backButton;
    private ObservableEditText urlEdit;
    private View scanButton;
    private ImageView searchEngineIcon;
    private NightModeImageButton actionButton;
    /**
     * Direction of the slide last started by slideTo. setActionBarVisible checks it to tell a
     * repeated request from a reversal.
     */
    private boolean targetVisible;
    /**
     * Read once from an integer resource when the view is built, and exposed through
     * getAnimationDuration.
     */
    private final int animationDuration = getResources().getInteger(2131492879);
    private FrameLayout buttonContainer;
    private LinearLayout toolbarRow;
    private View indicatorView;
    private ImageView indicatorImage;
    private View bottomContainer;
    private View secondaryBar;
    /**
     * ActionBarMode value. It stays 0 until setMode first changes it, and applyButtonSet reads it
     * to hide the toolbar row and secondaryBar in find-in-page mode.
     */
    private int mode;
    /**
     * While true, setButtonSetEnabled disables every view in its list no matter what it is asked.
     */
    private boolean buttonsLocked;
    private View contentView;
    private TabHost tabManager;
    /**
     * Views whose layout width updateWidths sets to widthPortrait or widthLandscape; filled in
     * onFinishInflate.
     */
    private View[] resizableViews;
    private NightModeImageButton bookmarkButton;
    private NightModeImageButton overflowButton;
    /**
     * Per-orientation unit widths. createTransition multiplies the slot differences from
     * computeOffset by currentWidth to get pixel offsets.
     */
    private final int widthPortrait = getResources().getDimensionPixelSize(2131689505);
    private final int widthLandscape = getResources().getDimensionPixelSize(2131689506);
    private int currentWidth = widthPortrait;
    private boolean portraitMode;
    /**
     * Set by setOverlayMode. In landscape it hides the toolbar row in applyButtonSet, and
     * applyPortraitMode uses it to swap the toolbar row for bottomContainer.
     */
    private boolean overlayMode;
    private FindInPage findInPage;
    /**
     * Stored by the static setTabMenuOpen; while true, shouldStayVisible keeps the bar shown.
     */
    private boolean tabMenuOpen;
    private TabItemView tabMenu;
    /**
     * Target of the latest createTransition; currentButtonSet only follows once setButtonSet is
     * called.
     */
    protected int requestedButtonSet;
    private View extraView;
    /**
     * Full bar height in pixels, read in onFinishInflate. Every height given to moveToHeight is
     * clamped to 0..maxHeight.
     */
    private int maxHeight;

    public ActionBar(final Context context) {
        super(context);
        this.currentButtonSet = ButtonSet.DEFAULT;
    }

    public ActionBar(final Context context, final AttributeSet set) {
        super(context, set);
        this.currentButtonSet = ButtonSet.DEFAULT;
    }

    public ActionBar(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.currentButtonSet = ButtonSet.DEFAULT;
    }

    /**
     * Static bridges that read or write private state of the given bar. The setters return the
     * value they stored, so they can sit inside expressions.
     */
    public static Animator setCallback(final ActionBar actionBar, final Animator callback) {
        actionBar.callback = callback;
        return callback;
    }

    public static void updateTopMargin(final View view, final FrameLayout.LayoutParams params, final int topMargin) {
        setTopMargin(view, params, topMargin);
    }

    public static void refreshButtonStates(final ActionBar actionBar) {
        actionBar.updateButtonStates();
    }

    /**
     * Scroll entry point. It passes immediate false, so a bar that must stay visible is brought
     * back by animation rather than a jump.
     */
    public static void onScroll(final ActionBar actionBar, final int delta) {
        actionBar.handleScroll(delta, false);
    }

    public static void applyVisibility(final ActionBar actionBar, final boolean visible, final Runnable runnable) {
        actionBar.applyVisibility(visible, runnable);
    }

    /**
     * Only stores the flag; it takes effect at the next setButtonSetEnabled call.
     */
    public static boolean setButtonsLocked(final ActionBar actionBar, final boolean buttonsLocked) {
        actionBar.buttonsLocked = buttonsLocked;
        return buttonsLocked;
    }

    public static void updateHeight(final ActionBar actionBar, final int height) {
        actionBar.moveToHeight(height);
    }

    public static void enableButtonSet(final ActionBar actionBar, final boolean enabled) {
        actionBar.setButtonSetEnabled(enabled);
    }

    public static boolean isPortraitMode(final ActionBar actionBar) {
        return actionBar.portraitMode;
    }

    public static NightModeImageButton getBookmarkButton(final ActionBar actionBar) {
        return actionBar.bookmarkButton;
    }

    public static boolean setTabMenuOpen(final ActionBar actionBar, final boolean open) {
        actionBar.tabMenuOpen = open;
        return open;
    }

    public static int getAnimationDuration(final ActionBar actionBar) {
        return actionBar.animationDuration;
    }

    /** Fades the toolbar row and slides the bottom container when the overlay mode changes in landscape. */
    public static void setOverlayMode(final ActionBar actionBar, final boolean overlay) {
        // The flag is stored in any orientation, but the animation runs only in landscape. In
        // portrait the flag is next read by applyButtonSet or applyPortraitMode.
        actionBar.overlayMode = overlay;
        if (!actionBar.portraitMode) {
            final int duration = actionBar.getResources().getInteger(2131492874);
            // Cancelling first makes the new run start from the values set just below rather than
            // continue an old one.
            PropertyAnimatorBase.cancel(actionBar.toolbarRow);
            PropertyAnimatorBase.cancel(actionBar.bottomContainer);
            // Toolbar alpha runs from alpha to 1 - alpha: entering overlay fades it from 1 to 0,
            // leaving fades it from 0 to 1.
            final float alpha = overlay ? 1.0F : 0.0F;
            IoUtils.setAlpha(actionBar.toolbarRow, alpha);
            PropertyAnimatorBase.animate(actionBar.toolbarRow).setDuration(duration).alpha(1.0F - alpha).start();
            ViewUtils.setVisibilityCompat(actionBar.bottomContainer, 0);
            // bottomContainer moves from translation to -height - translation. With height 120,
            // entering overlay goes from -120 to 0 and leaving goes from 0 to -120. The listener
            // is told which way it went.
            final int translation = overlay ? -actionBar.getHeight() : 0;
            IoUtils.setTranslationY(actionBar.bottomContainer, translation);
            PropertyAnimatorBase.animate(actionBar.bottomContainer).setDuration(duration)
                    .translationY(-actionBar.getHeight() - translation)
                    .setListener(new ActionBarVisibilityListener(actionBar, overlay)).start();
        }
    }

    public static Animator getCallback(final ActionBar actionBar) {
        return actionBar.callback;
    }

    public static TabHost getTabManager(final ActionBar actionBar) {
        return actionBar.tabManager;
    }

    public static void refreshHint(final ActionBar actionBar) {
        actionBar.updateHint();
    }

    public static OmniBar getOmniBar(final ActionBar actionBar) {
        return actionBar.omniBar;
    }

    /**
     * Passes true to activateOmniBar, while clicks on the URL field and secondaryBar pass false.
     */
    public static void activateOmniBarFor(final ActionBar actionBar) {
        actionBar.activateOmniBar(true);
    }

    public static View getSearchBox(final ActionBar actionBar) {
        return actionBar.searchBox;
    }

    /**
     * Always returns null, the value it just stored.
     */
    public static Animator clearPendingCallback(final ActionBar actionBar) {
        actionBar.pendingCallback = null;
        return null;
    }

    public static LinearLayout getToolbarRow(final ActionBar actionBar) {
        return actionBar.toolbarRow;
    }

    public static View getBottomContainer(final ActionBar actionBar) {
        return actionBar.bottomContainer;
    }

    public static int getMaxHeight(final ActionBar actionBar) {
        return actionBar.maxHeight;
    }

    public static FrameLayout.LayoutParams getActionBarParams(final ActionBar actionBar) {
        return actionBar.actionBarParams;
    }

    public static View getContentBar(final ActionBar actionBar) {
        return actionBar.contentBar;
    }

    /**
     * Difference, in width units, between button set n and the current set: the height table when
     * b is true, the position table otherwise. Example: in portrait, with the current set mapping
     * to case 1 (position 2) and n to case 3 (position 0), the result is 0 - 2 = -2; callers take
     * the absolute value.
     */
    private int computeOffset(final boolean b, final int n) {
        if (!ActionBar.assertionsDisabled && n == this.currentButtonSet) {
            throw new AssertionError();
        }
        if (b) {
            return this.getHeightForSet(n) - this.getHeightForSet(this.currentButtonSet);
        }
        return this.getPositionForSet(n) - this.getPositionForSet(this.currentButtonSet);
    }

    /**
     * Sets each child's visibility for buttonSet without animation, then resets the alpha of views
     * that setOverlayMode and transitions change, so the final state is fully opaque. The portrait
     * flag turns the optional controls GONE (8) instead of VISIBLE (0).
     */
    private void applyButtonSet(final int buttonSet, final boolean portrait) {
        // Every set but EDITING turns the URL field into a tap target routed to onClick; for
        // EDITING its focusability is left as it is here.
        if (buttonSet != ButtonSet.EDITING) {
            this.setUrlFieldClickable(true);
        }
        int visibility = 0;
        if (portrait) {
            visibility = 8;
        }
        // EnumOrdinalMap.buttonSet turns the set value into a case number and is indexed from 1,
        // so buttonSet must be at least 1.
        switch (EnumOrdinalMap.buttonSet[buttonSet - 1]) {
            // The back button and its container stay visible in both orientations; the other
            // controls follow the orientation.
            case 1: {
                ViewUtils.setVisibilityCompat(this.scanButton, 8);
                ViewUtils.setVisibilityCompat(this.cancelButton, 8);
                ViewUtils.setVisibilityCompat(this.buttonContainer, 0);
                ViewUtils.setVisibilityCompat(this.backButton, 0);
                ViewUtils.setVisibilityCompat(this.reloadButton, visibility);
                ViewUtils.setVisibilityCompat(this.progressContainer, visibility);
                ViewUtils.setVisibilityCompat(this.actionButton, visibility);
                ViewUtils.setVisibilityCompat(this.rightSpacer, visibility);
                ViewUtils.setVisibilityCompat(this.leftSpacer, visibility);
                break;
            }

            // Every control, back included, follows the orientation: all visible in landscape, all
            // gone in portrait.
            case 2:
            case 4: {
                ViewUtils.setVisibilityCompat(this.scanButton, 8);
                ViewUtils.setVisibilityCompat(this.cancelButton, 8);
                ViewUtils.setVisibilityCompat(this.buttonContainer, visibility);
                ViewUtils.setVisibilityCompat(this.backButton, visibility);
                ViewUtils.setVisibilityCompat(this.reloadButton, visibility);
                ViewUtils.setVisibilityCompat(this.progressContainer, visibility);
                ViewUtils.setVisibilityCompat(this.actionButton, visibility);
                ViewUtils.setVisibilityCompat(this.rightSpacer, visibility);
                ViewUtils.setVisibilityCompat(this.leftSpacer, visibility);
                break;
            }

            // Only the cancel button remains. extraView and every navigation control are gone
            // whatever the orientation.
            case 3: {
                ViewUtils.setVisibilityCompat(this.extraView, 8);
                ViewUtils.setVisibilityCompat(this.cancelButton, 0);
                ViewUtils.setVisibilityCompat(this.buttonContainer, 8);
                ViewUtils.setVisibilityCompat(this.backButton, 8);
                ViewUtils.setVisibilityCompat(this.reloadButton, 8);
                ViewUtils.setVisibilityCompat(this.progressContainer, 8);
                ViewUtils.setVisibilityCompat(this.actionButton, 8);
                ViewUtils.setVisibilityCompat(this.rightSpacer, 8);
                ViewUtils.setVisibilityCompat(this.leftSpacer, 8);
                break;
            }

            // With assertions off, an unknown case leaves visibilities unchanged and falls through
            // to the shared steps below.
            default: {
                if (ActionBar.assertionsDisabled) {
                    break;
                }
                throw new AssertionError("should never happen");
            }
        }
        IoUtils.setAlpha(this.homeView, 1.0f);
        IoUtils.setAlpha(this.menuView, 1.0f);
        // The start page shows menuView in place of homeView; every other set shows homeView.
        final boolean startPage = buttonSet == ButtonSet.START_PAGE;
        ViewUtils.setVisibilityCompat(this.homeView, startPage ? 8 : 0);
        ViewUtils.setVisibilityCompat(this.menuView, startPage ? 0 : 8);
        final boolean onStartPage = buttonSet == ButtonSet.START_PAGE;
        final boolean findMode = this.mode == ActionBarMode.FIND_IN_PAGE;
        IoUtils.setAlpha(this.indicatorImage, 1.0f);
        ViewUtils.setVisibilityCompat(this.indicatorImage, 0);
        IoUtils.setAlpha(this.indicatorView, 1.0f);
        ViewUtils.setVisibilityCompat(this.indicatorView, 0);
        // secondaryBar appears only on the start page, and only outside find-in-page mode.
        ViewUtils.setVisibilityCompat(this.secondaryBar, onStartPage && !findMode ? 0 : 8);
        this.omniBar.isSupported();
        this.omniBar.setActive(false);
        IoUtils.setAlpha(this.toolbarRow, 1.0f);
        // The toolbar row is hidden on the start page, in find-in-page mode, or when overlay mode
        // is on in landscape.
        ViewUtils.setVisibilityCompat(this.toolbarRow,
                onStartPage || findMode || (this.overlayMode && !portrait) ? 8 : 0);
        this.requestLayout();
    }

    /**
     * Jumps without animation. It records SHOWN or HIDDEN on the active tab only in normal load
     * state, sets the height to maxHeight or 0, then queues the runnable on the view's message
     * queue instead of running it now.
     */
    private void applyVisibility(final boolean visible, final Runnable runnable) {
        final Tab2 tab = this.tabManager.getActiveTab();
        if (tab.getLoadState() == BrowserModes.MODE_NORMAL) {
            tab.setActionBarState(visible ? BarState.SHOWN : BarState.HIDDEN, false);
        }
        this.moveToHeight(visible ? this.maxHeight : 0);
        if (runnable != null) {
            this.post(runnable);
        }
    }

    /**
     * Moves the bar by a scroll delta: a positive delta shrinks the visible height, a negative one
     * grows it. Example: visible 56 with delta 10 gives moveToHeight(46). Nothing happens without
     * a tab or in fullscreen. A tab that must stay visible is forced to full height instead,
     * either at once or through slideTo when immediate is false.
     */
    private void handleScroll(final int delta, final boolean immediate) {
        Tab2 tab;
        if (this.tabManager != null) {
            tab = this.tabManager.getActiveTab();
        }
        else {
            tab = null;
        }
        if (tab != null && !tab.isFullscreen()) {
            if (this.shouldStayVisible(tab)) {
                if (immediate) {
                    this.moveToHeight(this.maxHeight);
                }
                else {
                    this.slideTo(true, null);
                }
            }
            else {
                this.moveToHeight(this.getVisibleHeight() - delta);
            }
        }
    }

    /**
     * Writes the margin back only when it changed, so a repeated equal position triggers no layout
     * pass.
     */
    private static void setTopMargin(final View view, final FrameLayout.LayoutParams params, final int topMargin) {
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin;
            view.setLayoutParams(params);
            view.requestLayout();
        }
    }

    /**
     * Animates the top margin to 0 (visible) or -maxHeight (hidden). Internal pages jump at once
     * through applyVisibility when the application's animateActionBar returns false. If the margin
     * is already at the target, or an animation is running, no animation starts and endAction runs
     * immediately.
     */
    private void slideTo(final boolean visible, final Runnable endAction) {
        final int target = visible ? 0 : -this.maxHeight;
        if (UrlUtils.isInternal(this.tabManager.getActiveTab().getDisplayUrl())
                && !((OperaApplication) DeviceInfo2.getAppContext()).animateActionBar()) {
            this.applyVisibility(visible, endAction);
        }
        else {
            this.targetVisible = visible;
            // Clamps the target into the margin range -maxHeight..0.
            final int clamped = IoUtils.clamp(-this.maxHeight, target, 0);
            if (clamped != this.actionBarParams.topMargin && !this.slideAnimator.running) {
                final ViewMarginAnimator animator = this.slideAnimator;
                final int topMargin = this.actionBarParams.topMargin;
                // Invariant: pending is false before setup. It is raised only between the setup
                // below and the start.
                if (!ActionBar.assertionsDisabled && animator.pending) {
                    throw new AssertionError();
                }
                // Order matters. The start margin, value range and pending flag are set before
                // running is raised and the animator starts; the second assertion checks this.
                animator.margin = topMargin;
                animator.animator.setIntValues(new int[] { topMargin, clamped });
                animator.pending = true;
                // Stores endAction on the shared pendingAction holder instead of running it here.
                this.pendingAction.pendingAction = endAction;
                final ViewMarginAnimator runningAnimator = this.slideAnimator;
                if (!ActionBar.assertionsDisabled && !runningAnimator.pending) {
                    throw new AssertionError();
                }
                runningAnimator.running = true;
                runningAnimator.animator.start();
            }
            else if (endAction != null) {
                endAction.run();
            }
        }
    }

    /**
     * Horizontal slot count of a button set, used for transition offsets. It is 3 in landscape for
     * cases 1, 2 and 4; in portrait it is 2 for case 1 and 0 for cases 2 and 4; case 3 is always
     * 0.
     */
    private int getPositionForSet(final int n) {
        int n2 = 3;
        switch (EnumOrdinalMap.buttonSet[n - 1]) {
            case 1: {
                if (this.portraitMode) {
                    n2 = 2;
                }
                break;
            }

            case 2:
            case 4: {
                if (this.portraitMode) {
                    n2 = 0;
                }
                break;
            }

            case 3: {
                n2 = 0;
                break;
            }

            default: {
                if (!ActionBar.assertionsDisabled) {
                    throw new AssertionError("should never be reached");
                }
                n2 = 0;
                break;
            }
        }
        return n2;
    }

    /**
     * Height counterpart of getPositionForSet: 2 for cases 1, 2 and 4 in landscape, otherwise 0,
     * including an unknown case with assertions off.
     */
    private int getHeightForSet(final int n) {
        int n2 = 0;
        switch (EnumOrdinalMap.buttonSet[n - 1]) {
            case 1:
            case 2:
            case 4: {
                if (this.portraitMode) {
                    break;
                }
                n2 = 2;
                break;
            }

            case 3: {
                break;
            }

            default: {
                if (!ActionBar.assertionsDisabled) {
                    throw new AssertionError("should never be reached");
                }
                break;
            }
        }
        return n2;
    }

    /**
     * Gives the tab host maxHeight pixels of top inset. It also passes the height in
     * density-independent units, together with a float resource value; for example, maxHeight 168
     * at density 3.0 gives 56. It runs from onFinishInflate, when tabManager may still be null,
     * and again from setTabManager.
     */
    private void updateTabManagerSize() {
        final TypedValue typedValue = new TypedValue();
        this.getResources().getValue(2131689500, typedValue, true);
        final float float1 = typedValue.getFloat();
        if (this.tabManager != null) {
            this.tabManager.setContentTopInset(this.maxHeight);
            final float density = this.getResources().getDisplayMetrics().density;
            this.tabManager.setScrollPosition(this.maxHeight / density, float1);
        }
    }

    /**
     * Stores the orientation and unit width without relayout. In overlay mode it also resets
     * bottomContainer's translation. In landscape it then shows bottomContainer in place of the
     * toolbar row (toolbar INVISIBLE, container VISIBLE); in portrait it does the reverse
     * (container GONE).
     */
    private void applyPortraitMode(final boolean portrait) {
        this.portraitMode = portrait;
        int currentWidth;
        if (this.portraitMode) {
            currentWidth = this.widthPortrait;
        }
        else {
            currentWidth = this.widthLandscape;
        }
        this.currentWidth = currentWidth;
        if (this.overlayMode) {
            final boolean landscape = !this.portraitMode;
            IoUtils.setTranslationY(this.bottomContainer, 0.0f);
            ViewUtils.setVisibilityCompat(this.toolbarRow, landscape ? 4 : 0);
            ViewUtils.setVisibilityCompat(this.bottomContainer, landscape ? 0 : 8);
        }
    }

    /**
     * Jumps to height n. A running slide is ended first, so its final value is applied before the
     * jump replaces it. The height is then clamped to 0..maxHeight and ActionBarMovedEvent is
     * posted. The change test uses the unclamped n: with maxHeight 56 and the bar fully shown, n =
     * 80 still posts the event although the margins stay put.
     */
    private void moveToHeight(final int n) {
        if (this.slideAnimator.running) {
            final ViewMarginAnimator animator = this.slideAnimator;
            if (animator.running) {
                animator.animator.end();
            }
        }
        if (n != this.getVisibleHeight()) {
            this.setActionBarPosition(IoUtils.clamp(0, n, this.maxHeight));
            EventBus.post(new ActionBarMovedEvent());
        }
    }

    /**
     * True when the active tab is in normal load state. It dereferences tabManager directly, so a
     * tab host must be set.
     */
    private boolean isTabMode() {
        return this.tabManager.getActiveTab().getLoadState() == BrowserModes.MODE_NORMAL;
    }

    /**
     * Refreshes the navigation buttons from the active tab. While a web page loads, stopButton
     * takes the place of forwardButton and bookmarkButton. Otherwise forwardButton shows, enabled
     * by canGoForward, and bookmarkButton is shown and enabled only when the tab cannot go forward
     * but has a forward fallback.
     */
    private void updateButtonStates() {
        Tab2 tab2;
        if (this.tabManager != null) {
            tab2 = this.tabManager.getActiveTab();
        }
        else {
            tab2 = null;
        }
        if (tab2 != null) {
            final boolean loading = tab2.isLoading();
            this.reloadButton.setEnabled(tab2.canGoBack());
            // Opera UI pages and empty URLs never show the stop button, even while loading.
            if (loading && !TextUtils.isEmpty(tab2.getCurrentUrl()) && !UrlUtils.isOperaUi(tab2.getCurrentUrl())) {
                this.forwardButton.setEnabled(false);
                this.forwardButton.setVisibility(View.INVISIBLE);
                this.bookmarkButton.setEnabled(false);
                ViewUtils.setVisibilityCompat(this.bookmarkButton, 4);
                this.stopButton.setEnabled(true);
                this.stopButton.setVisibility(View.VISIBLE);
            }
            else {
                this.stopButton.setEnabled(false);
                this.stopButton.setVisibility(View.INVISIBLE);
                this.forwardButton.setEnabled(tab2.canGoForward());
                this.forwardButton.setVisibility(View.VISIBLE);
                this.bookmarkButton.setEnabled(!tab2.canGoForward() && tab2.hasForwardFallback());
                ViewUtils.setVisibilityCompat(this.bookmarkButton, (tab2.canGoForward() || !tab2.hasForwardFallback()) ? View.INVISIBLE : 0);
            }
        }
    }

    /**
     * Applies the current orientation's unit width to each resizable view and requests layout for
     * each.
     */
    private void updateWidths() {
        final int n = this.portraitMode ? this.widthPortrait : this.widthLandscape;
        final View[] resizableViews = this.resizableViews;
        for (int length = resizableViews.length, i = 0; i < length; ++i) {
            final View view = resizableViews[i];
            view.getLayoutParams().width = n;
            view.requestLayout();
        }
    }

    /**
     * Leaves the hint unchanged when no omni bar search engine is set; otherwise formats the
     * engine's title into a string resource.
     */
    private void updateHint() {
        if (SearchEngineManager.providerFor(SearchScope.OMNI_BAR).getEngine() == null) {
            return;
        }
        this.urlEdit.setHint((CharSequence)this.getResources().getString(2131297167, new Object[] { SearchEngineManager.providerFor(SearchScope.OMNI_BAR).getEngine().getTitle() }));
    }

    /**
     * Places the bar for visible height n: slidingBar gets n - maxHeight and contentBar gets n.
     * With maxHeight 56 and n 36 they sit at -20 and 36. In tab mode the page content view gets
     * the same negative margin; that view is looked up once in the root view and cached.
     */
    private void setActionBarPosition(final int n) {
        final int n2 = n - this.maxHeight;
        setTopMargin(this.slidingBar, this.actionBarParams, n2);
        setTopMargin(this.contentBar, (FrameLayout.LayoutParams)this.contentBar.getLayoutParams(), Math.max(n, 0));
        if (this.isTabMode()) {
            if (this.contentView == null) {
                this.contentView = this.getRootView().findViewById(2131361977);
            }
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.contentView.getLayoutParams();
            if (layoutParams.topMargin != n2) {
                layoutParams.topMargin = n2;
                this.contentView.setLayoutParams(layoutParams);
                this.contentView.requestLayout();
            }
        }
    }

    /**
     * Each listed view is enabled only if b is true and buttonsLocked is false. updateButtonStates
     * runs last, so for reloadButton its tab-based value replaces the one set here.
     */
    private void setButtonSetEnabled(final boolean b) {
        final View[] array = { this.backButton, this.overflowButton, this.urlEdit, this.scanButton, this.cancelButton, this.reloadButton, this.progressContainer, this.actionButton, this.extraView};
        for (int length = array.length, i = 0; i < length; ++i) {
            array[i].setEnabled(!this.buttonsLocked && b);
        }
        this.updateButtonStates();
    }

    /**
     * Makes each view VISIBLE so it can be faded or slid in; applyButtonSet, run from
     * setButtonSet, later sets the final visibilities.
     */
    private static void setVisibilityToViews(final View[] views) {
        for (final View view : views) {
            view.setVisibility(0);
        }
    }

    /** Builds the animation that moves the action bar from the current button set to the given one. */
    public final Animator createTransition(final int buttonSet) {
        // The animation does not change currentButtonSet. The caller must call setButtonSet with
        // the same value, which also re-enables the buttons disabled at the end of this method.
        this.requestedButtonSet = buttonSet;
        final List fadeInViews = new ArrayList();
        final List fadeOutViews = new ArrayList();
        final List slideInViews = new ArrayList();
        final List slideOutViews = new ArrayList();
        final boolean editing = buttonSet == ButtonSet.EDITING;
        this.omniBar.setMode(editing ? OmniBarMode.MODE_EDITING : OmniBarMode.MODE_NORMAL);
        View[] views;
        // The views the target set needs are made VISIBLE before any animator is built, so the
        // fades and slides have content to show.
        switch (EnumOrdinalMap.buttonSet[buttonSet - 1]) {
            case 1: {
                views = this.portraitMode
                        ? new View[] { this.buttonContainer, this.backButton, this.toolbarRow, this.homeView }
                        : new View[] { this.buttonContainer, this.backButton, this.reloadButton, this.progressContainer, this.actionButton, this.toolbarRow, this.rightSpacer, this.leftSpacer, this.homeView };
                break;
            }

            case 2: {
                views = !this.portraitMode
                        ? new View[] { this.buttonContainer, this.backButton, this.reloadButton, this.progressContainer, this.actionButton, this.toolbarRow, this.rightSpacer, this.leftSpacer, this.homeView }
                        : new View[] { this.toolbarRow, this.homeView };
                break;
            }

            case 3: {
                views = new View[] { this.toolbarRow, this.cancelButton, this.homeView };
                break;
            }

            case 4: {
                views = new View[] { this.secondaryBar, this.menuView };
                break;
            }

            default: {
                views = new View[0];
                break;
            }
        }
        setVisibilityToViews(views);
        final List animators = new ArrayList();
        // Slide offsets apply only when leaving or entering DEFAULT; moves between other sets only
        // fade.
        if (this.currentButtonSet == ButtonSet.DEFAULT || buttonSet == ButtonSet.DEFAULT) {
            final int width = this.toolbarRow.getWidth();
            // Offsets in pixels are the slot difference times currentWidth. Example: in landscape,
            // going from a case 3 set to a case 1 set gives heights 2 - 0 and positions 3 - 0, so
            // with width 48 the slide gets 96 and 144.
            final int heightOffset = Math.abs(this.computeOffset(true, buttonSet) * this.currentWidth);
            final int positionOffset = Math.abs(this.computeOffset(false, buttonSet) * this.currentWidth);
            if (!ActionBar.assertionsDisabled && (this.currentButtonSet == 0 || this.currentButtonSet == buttonSet)) {
                throw new AssertionError();
            }
            boolean fromStart;
            // fromStart depends on the set being left: true from cases 1 and 4, false from case 3,
            // and from case 2 only in landscape when entering EDITING.
            switch (EnumOrdinalMap.buttonSet[this.currentButtonSet - 1]) {
                case 1: {
                    fromStart = true;
                    break;
                }

                case 2: {
                    fromStart = !this.portraitMode && buttonSet == ButtonSet.EDITING;
                    break;
                }

                case 3: {
                    fromStart = false;
                    break;
                }

                case 4: {
                    fromStart = true;
                    break;
                }

                default: {
                    if (!ActionBar.assertionsDisabled) {
                        throw new AssertionError();
                    }
                    fromStart = false;
                    break;
                }
            }
            // No slide animator is added when both offsets are 0, as between two sets with equal
            // slots.
            if (heightOffset != 0 || positionOffset != 0) {
                animators.add(new SlideAnimator(this.toolbarRow, width, heightOffset, positionOffset, fromStart));
            }
            // Extra fades for the target. Cases 1 and 2 fade a showing scanButton out and drop
            // cancelButton. Case 3 fades cancelButton in and, when the URL field is empty, fades
            // scanButton in and another toolbar child out.
            switch (EnumOrdinalMap.buttonSet[buttonSet - 1]) {
                case 1:
                case 2: {
                    if (this.scanButton.isShown()) {
                        fadeOutViews.add(this.scanButton);
                    }
                    this.omniBar.isSupported();
                    ViewUtils.setVisibilityCompat(this.cancelButton, 8);
                    break;
                }

                case 3: {
                    if (this.omniBar.isUrlFieldEmpty()) {
                        fadeInViews.add(this.scanButton);
                        fadeOutViews.add(this.toolbarRow.findViewById(2131362396));
                    }
                    if (this.extraView.isShown()) {
                        ViewUtils.setVisibilityCompat(this.extraView, 8);
                    }
                    fadeInViews.add(this.cancelButton);
                    break;
                }

                default: {
                    if (!ActionBar.assertionsDisabled) {
                        throw new AssertionError("should never happen");
                    }
                    break;
                }
            }
        }
        // Entering the start page slides the toolbar row out and the indicators in, and swaps
        // homeView for menuView; leaving it does the reverse. extraView and one more child are
        // made INVISIBLE rather than GONE, which keeps their layout space.
        if (buttonSet == ButtonSet.START_PAGE) {
            if (this.extraView.isShown()) {
                ViewUtils.setVisibilityCompat(this.extraView, 4);
            }
            final View view = this.findViewById(2131362402);
            if (view.isShown()) {
                ViewUtils.setVisibilityCompat(view, 4);
            }
            slideOutViews.add(this.toolbarRow);
            slideInViews.add(this.indicatorView);
            slideInViews.add(this.indicatorImage);
            fadeOutViews.add(this.homeView);
            fadeInViews.add(this.menuView);
        }
        else if (this.currentButtonSet == ButtonSet.START_PAGE) {
            if (this.omniBar.isUrlFieldEmpty()) {
                ViewUtils.setVisibilityCompat(this.scanButton, 0);
                ViewUtils.setVisibilityCompat(this.toolbarRow.findViewById(2131362396), 4);
            }
            slideInViews.add(this.toolbarRow);
            slideOutViews.add(this.indicatorView);
            slideOutViews.add(this.indicatorImage);
            fadeInViews.add(this.homeView);
            fadeOutViews.add(this.menuView);
        }
        // One 0-to-1 animator drives all four view lists through ActionBarFadeListener, so every
        // fade and slide shares one timeline.
        final ValueAnimator fade = ValueAnimator.ofFloat(0.0F, 1.0F);
        fade.addUpdateListener(new ActionBarFadeListener(this, fadeInViews, fadeOutViews, slideInViews, slideOutViews));
        animators.add(fade);
        // Buttons stay disabled for the whole transition. The returned set is not started here;
        // the caller starts it.
        this.setButtonSetEnabled(false);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    /**
     * Must run after onFinishInflate, since it uses homeView and the OmniBar. It registers the
     * event handler on the main executor and applies the device orientation directly, so the
     * orientation takes effect even if portraitMode already matches.
     */
    public final void init() {
        if (((OperaApplication) DeviceInfo2.getAppContext()).customHomeBackground) {
            this.homeView.setBackgroundResource(2130837514);
        }
        this.setUrlFieldClickable(true);
        EventBus.register(new ActionBarEventHandler(this, (byte)0), ExecutorRole.Main);
        this.applyPortraitMode(DeviceInfo.isPortrait(this.getContext()));
    }

    /**
     * The context must be an OperaMainActivity; b is handed to ActionBarReshowRunnable after
     * overlays close.
     */
    public final void activateOmniBar(final boolean b) {
        ((OperaMainActivity)this.getContext()).dismissOverlays(new ActionBarReshowRunnable(this, b), true);
    }

    /**
     * Shows or hides the bar. If a slide is already heading the same way, only its end action is
     * replaced. A slide heading the other way is cancelled at its current margin. In tab mode the
     * tab state drives the move and runnable is posted after 150 ms; otherwise slideTo animates.
     */
    public final void setActionBarVisible(final boolean visible, final boolean forceHidden, final Runnable runnable) {
        if (this.slideAnimator.running) {
            if (this.targetVisible == visible) {
                this.pendingAction.pendingAction = runnable;
                return;
            }
            final ViewMarginAnimator animator = this.slideAnimator;
            if (animator.running) {
                animator.animator.cancel();
            }
        }
        if (this.isTabMode()) {
            // In tab mode the tab drives the motion, and forceHidden picks HIDDEN over AUTO_HIDE when
            // hiding.
            this.tabManager.getActiveTab().setActionBarState(visible ? BarState.SHOWN : (forceHidden ? BarState.HIDDEN : BarState.AUTO_HIDE), true);
            this.postDelayed(runnable, 150L);
        }
        else {
            this.slideTo(visible, runnable);
        }
    }

    /**
     * True while loading, while the tab holds an action bar lock, while the view bound to urlEdit
     * has focus, while the tab menu flag is set, or in tab mode while the tab menu view is
     * visible; false otherwise. The checks stop at the first hit, so isTabMode, which needs a tab
     * host, is reached only when the earlier checks fail.
     */
    public final boolean shouldStayVisible(final Tab2 tab2) {
        final boolean loading = tab2.isLoading();
        boolean b = true;
        if (loading || tab2.getActionBarLock() != null) {
            return b;
        }
        final View currentFocus = ((Activity)this.getContext()).getCurrentFocus();
        if (currentFocus != null && currentFocus.getId() == 2131362400) {
            return b;
        }
        if (this.tabMenuOpen) {
            return b;
        }
        if (this.isTabMode() && this.tabMenu != null && this.tabMenu.getView().getVisibility() == 0) {
            return b;
        }
        return false;
    }

    /**
     * Reacts only to changes in the omni bar search scope.
     */
    @Override
    public final boolean handles(final SearchScope searchScope) {
        return searchScope.matches(SearchScope.OMNI_BAR);
    }

    /**
     * Mirrors the omni bar engine's icon, or clears the icon when there is no engine.
     */
    @Override
    public final void onChanged() {
        if (SearchEngineManager.providerFor(SearchScope.OMNI_BAR).getEngine() != null) {
            this.setSearchEngineIcon(SearchEngineManager.providerFor(SearchScope.OMNI_BAR).getEngine().getIcon(this.getResources()));
            return;
        }
        this.setSearchEngineIcon(null);
    }

    /**
     * Commits a button set; the value must differ from currentButtonSet and be nonzero. It applies
     * visibilities and widths, then re-enables the buttons. For EDITING a focus runnable is posted
     * rather than run now.
     */
    public final void setButtonSet(final int currentButtonSet) {
        final boolean editing = currentButtonSet == ButtonSet.EDITING;
        this.omniBar.setMode(editing ? OmniBarMode.MODE_EDITING : OmniBarMode.MODE_NORMAL);
        if (!ActionBar.assertionsDisabled && (this.currentButtonSet == currentButtonSet || currentButtonSet == 0)) {
            throw new AssertionError();
        }
        this.currentButtonSet = currentButtonSet;
        this.applyButtonSet(this.currentButtonSet, this.portraitMode);
        this.updateWidths();
        this.setButtonSetEnabled(true);
        if (this.currentButtonSet == ButtonSet.EDITING) {
            this.post((Runnable)new ActionBarFocusRunnable(this));
        }
    }

    /**
     * A clickable field sends taps to onClick and cannot take focus. A non-clickable one drops the
     * listener and becomes focusable for typing.
     */
    public final void setUrlFieldClickable(final boolean clickable) {
        this.omniBar.getUrlField().setOnClickListener(clickable ? this : null);
        this.omniBar.getUrlField().setFocusable(!clickable);
        this.omniBar.getUrlField().setFocusableInTouchMode(!clickable);
    }

    /**
     * Jumps to full height without animation.
     */
    public final void showActionBar() {
        this.moveToHeight(this.maxHeight);
    }

    /**
     * In tab mode the tab decides. A locked tab is pushed to full height directly; another tab
     * that must stay visible gets SHOWN, a fullscreen one gets HIDDEN, and the rest get AUTO_HIDE.
     * Outside tab mode, handleScroll with delta 0 either forces full height or leaves the height
     * unchanged.
     */
    public final void updateVisibility(final boolean immediate) {
        if (this.isTabMode()) {
            final Tab2 tab = this.tabManager.getActiveTab();
            if (this.shouldStayVisible(tab)) {
                if (tab.getActionBarLock() != null) {
                    this.moveToHeight(this.maxHeight);
                }
                else {
                    tab.setActionBarState(BarState.SHOWN, true);
                }
            }
            else if (tab.isFullscreen()) {
                tab.setActionBarState(BarState.HIDDEN, true);
            }
            else {
                tab.setActionBarState(BarState.AUTO_HIDE, true);
            }
        }
        else {
            this.handleScroll(0, immediate);
        }
    }

    public int getCurrentButtonSet() {
        return this.currentButtonSet;
    }

    /**
     * Inflates the ViewStub on first use and caches the result. A ViewStub leaves the hierarchy
     * once inflated, so later calls rely on the cached view.
     */
    public FindInPage getFindInPage() {
        if (this.findInPage == null) {
            this.findInPage = (FindInPage)((ViewStub)this.findViewById(2131362413)).inflate();
        }
        return this.findInPage;
    }

    /**
     * Example: topMargin -20 with maxHeight 56 gives 36 visible pixels.
     */
    public int getVisibleHeight() {
        return this.actionBarParams.topMargin + this.maxHeight;
    }

    /**
     * Cancels the callback animator only while bookmarkButton is enabled, then dispatches on the
     * clicked view's id.
     */
    @Override
    public void onClick(final View view) {
        if (this.bookmarkButton.isEnabled() && this.callback != null) {
            this.callback.cancel();
        }
        // Ids match the fields bound in onFinishInflate. Back posts BackRequestEvent, overflow
        // posts MenuOpenEvent and logs it, and scan posts PanelEvent. The URL field and
        // secondaryBar activate the omni bar. Reload posts a paging step UP, while forward and
        // bookmark post DOWN. Stop stops the tab, actionButton posts TabMenuEvent, and
        // bottomContainer posts FolderToggleEvent. The active tab is read first, so every click
        // needs a tab host.
        final int id = view.getId();
        final Tab2 tab = this.tabManager.getActiveTab();
        if (id == 2131362412) {
            EventBus.post(new BackRequestEvent());
        }
        else if (id == 2131362408) {
            EventBus.post(new MenuOpenEvent());
            EventLogger.logEvent(StatCategory.UI, id);
        }
        else if (id == 2131362398) {
            EventBus.post(new PanelEvent());
        }
        else if (id == 2131362400) {
            this.activateOmniBar(false);
        }
        else if (id == 2131362388) {
            EventBus.post(new PagingStep(PagingDirection.UP));
        }
        else if (id == 2131362390) {
            EventBus.post(new PagingStep(PagingDirection.DOWN));
        }
        else if (id == 2131362391) {
            EventBus.post(new PagingStep(PagingDirection.DOWN));
        }
        else if (id == 2131362392) {
            tab.stop();
            EventBus.post(new FlagHolder3(false));
        }
        else if (id == 2131362411) {
            EventBus.post(new TabMenuEvent());
            tab.setActionState(1);
        }
        else if (id == 2131362386) {
            EventLogger.logEvent(StatCategory.UI, UsageEvent2.STARTPAGE_ACTION_BAR);
            this.activateOmniBar(false);
        }
        else if (id == 2131362604) {
            EventBus.post(new BooleanOption(true));
        }
        else if (id == 2131362093) {
            EventBus.post(new FolderToggleEvent(false));
        }
    }

    /**
     * Binds every child by id and routes button clicks to onClick, reads maxHeight, then posts
     * ActionBarInitEvent. updateTabManagerSize runs here and again in setTabManager, because the
     * tab host may not be set yet.
     */
    @Override
    public void onFinishInflate() {
        this.toolbarRow = (LinearLayout)this.findViewById(2131362387);
        this.reloadButton = (NightModeImageButton)this.findViewById(2131362388);
        this.progressContainer = (FrameLayout)this.findViewById(2131362389);
        this.forwardButton = (NightModeImageButton)this.findViewById(2131362390);
        this.bookmarkButton = (NightModeImageButton)this.findViewById(2131362391);
        this.stopButton = (NightModeImageButton)this.findViewById(2131362392);
        this.urlEdit = (ObservableEditText)this.findViewById(2131362400);
        this.urlEdit.setOnLongClickListener((View.OnLongClickListener)new ActionBarLongClickListener(this));
        this.scanButton = this.findViewById(2131362398);
        this.searchEngineIcon = (ImageView)this.findViewById(2131362399);
        this.buttonContainer = (FrameLayout)this.findViewById(2131362407);
        this.overflowButton = (NightModeImageButton)this.findViewById(2131362408);
        this.actionButton = (NightModeImageButton)this.findViewById(2131362411);
        this.backButton = (NightModeImageButton)this.findViewById(2131362412);
        this.omniBar = (OmniBar)this.findViewById(2131362394);
        this.searchBox = this.findViewById(2131362410);
        this.cancelButton = (Button)this.findViewById(2131361912);
        this.rightSpacer = this.findViewById(2131362393);
        this.leftSpacer = this.findViewById(2131362406);
        this.extraView = this.findViewById(2131362405);
        // Only these views get this bar as click listener here; the URL field gets its listener
        // through setUrlFieldClickable.
        final View[] array = { this.reloadButton, this.forwardButton, this.bookmarkButton, this.stopButton, this.overflowButton, this.actionButton, this.backButton, this.scanButton };
        for (int length = array.length, i = 0; i < length; ++i) {
            array[i].setOnClickListener((View.OnClickListener)this);
        }
        (this.bottomContainer = this.findViewById(2131362093)).setOnClickListener((View.OnClickListener)this);
        (this.secondaryBar = this.findViewById(2131362386)).setOnClickListener((View.OnClickListener)this);
        this.secondaryBar.setOnLongClickListener((View.OnLongClickListener)new ActionBarHideLongClickListener(this));
        this.indicatorView = this.findViewById(2131362605);
        this.indicatorImage = (ImageView)this.findViewById(2131362603);
        this.homeView = this.findViewById(2131362385);
        this.menuView = this.findViewById(2131362602);
        this.resizableViews = new View[] { this.reloadButton, this.progressContainer, this.actionButton, this.buttonContainer, this.backButton};
        this.maxHeight = this.getResources().getDimensionPixelSize(2131689661);
        EventBus.post(new ActionBarInitEvent());
        this.updateTabManagerSize();
        this.updateHint();
    }

    /**
     * Acts only when mode changes. findInPage is read directly, so getFindInPage must have
     * inflated it before either case runs. Entering find-in-page resets the match counters,
     * selects and focuses the search field, opens the keyboard and posts an empty FIND_IN_PAGE
     * label. applyButtonSet runs last because it reads mode for the toolbar row and secondaryBar.
     */
    public void setMode(final int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            switch (EnumOrdinalMap.actionBarMode[this.mode - 1]) {
                case 1: {
                    this.toolbarRow.setVisibility(View.VISIBLE);
                    this.findInPage.setVisibility(View.GONE);
                    break;
                }

                case 2: {
                    this.toolbarRow.setVisibility(View.GONE);
                    this.findInPage.setVisibility(View.VISIBLE);
                    final FindInPage findInPage = this.findInPage;
                    findInPage.searchField.selectAll();
                    findInPage.searchField.requestFocus();
                    findInPage.matchIndex = 0;
                    findInPage.matchCount = 0;
                    findInPage.searchActive = false;
                    findInPage.updateControls();
                    findInPage.matchLabel.setVisibility(View.GONE);
                    SoftInputHelper.showSoftInput2(findInPage.searchField);
                    EventBus.post(new LabelEntry(LabelType.FIND_IN_PAGE, ""));
                    break;
                }

                default: {
                    break;
                }
            }
            this.applyButtonSet(this.currentButtonSet, this.portraitMode);
        }
    }

    /**
     * Skips the update when the orientation is unchanged, whereas init always applies it.
     */
    public void setPortraitMode(final boolean b) {
        if (this.portraitMode != b) {
            this.applyPortraitMode(b);
        }
    }

    public void setSearchEngineIcon(final Drawable imageDrawable) {
        this.searchEngineIcon.setImageDrawable(imageDrawable);
    }

    /**
     * Reapplies the top inset now that a host exists.
     */
    public void setTabManager(final TabHost tabManager) {
        this.tabManager = tabManager;
        this.updateTabManagerSize();
    }

    public void setTabMenu(final TabItemView tabMenu) {
        this.tabMenu = tabMenu;
    }
}
