/*
 * A bottom toolbar frame for portrait browsing. It holds four navigation buttons that follow the
 * active tab's history and loading state, a tab-count label, tabs, menu and tools buttons, a
 * folder view and a dimmer layer. Whether it shows comes from shouldShow, which combines the
 * enabled, portrait, disabled and fullscreen flags. The setters for those flags call
 * animateLayout, which acts only when that result differs from the cached shown flag. It then
 * slides the bar with translationY or snaps it into place, and posts an EnabledFlag2 event. Clicks
 * become EventBus events, and several methods read tabManager, so setTabManager must run before
 * them.
 */
package com.opera.android;

import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.nightmode.NightModeFrameLayout;
import com.opera.android.nightmode.NightModeImageButton;
import com.opera.android.settings.SettingsManager;

import unnamed.BottomBarEventHandler;
import unnamed.BottomBarShowListener;
import unnamed.BottomBarToggleListener;
import unnamed.Tab2;
import unnamed.BubbleMenu;
import unnamed.BubbleMenus;
import unnamed.DeviceInfo2;
import unnamed.EnabledFlag2;
import unnamed.EventBus;
import unnamed.EventLogger;
import unnamed.ExecutorRole;
import unnamed.FlagHolder3;
import unnamed.FolderToggleEvent;
import unnamed.InitEvent;
import unnamed.IoUtils;
import unnamed.OffsetRectProvider;
import unnamed.MenuOpenEvent;
import unnamed.PagingDirection;
import unnamed.PagingStep;
import unnamed.PropertyAnimatorBase;
import unnamed.ShowToolsEvent;
import unnamed.StatCategory;
import unnamed.TabMenuEvent;
import unnamed.TabHost;
import unnamed.UrlUtils;
import unnamed.ViewUtils;

public class BottomNavigationBar extends NightModeFrameLayout
        implements OnClickListener, OnLongClickListener {

    /**
     * One of the conditions in shouldShow; setPortrait and setPortraitMode write it and then
     * re-run animateLayout.
     */
    public boolean portraitMode;

    /**
     * Pixel height of the bar; used as the slide distance in animateLayout and as the content
     * bottom inset in updateTabOffset.
     */
    protected final int barHeight = getResources().getDimensionPixelSize(
            R.dimen.browser_bottom_bar_height);

    /**
     * When true, shouldShow is false no matter what the other flags say; it is written directly
     * from outside the class.
     */
    public boolean disabled;
    /**
     * Source of the active tab; it stays null until setTabManager, so updateButtons, showPanel and
     * onClick must not run before that.
     */
    protected TabHost tabManager;
    /** The running animation of the hint shown over the bar. */
    public Animator hintAnimator;

    /**
     * Enabled only while the active tab can go back, as set in updateButtons.
     */
    private NightModeImageButton primaryButton;
    private NightModeImageButton secondButton;
    private NightModeImageButton thirdButton;
    private NightModeImageButton fourthButton;
    /**
     * All seven buttons in the bar; the array is used only to give each of them this view as its
     * click listener.
     */
    private NightModeImageButton[] buttons;

    /**
     * Animation duration from resources, exposed through the static getDuration accessor.
     */
    private final int duration = getResources().getInteger(R.integer.bbop_animation_duration);
    /**
     * Child dimmer layer, looked up in onFinishInflate; animateLayout adds a layer while sliding
     * and removes it when snapping.
     */
    private Dimmer dimmer;
    /**
     * The running slide animation. It is cancelled before a new one starts so two animators never
     * drive translationY at once.
     */
    PropertyAnimatorBase layoutAnimator;
    /**
     * Animator supplied from outside through setActionHandler; onClick cancels it whenever the
     * third button is enabled.
     */
    private Animator actionHandler;

    /**
     * The last applied result of shouldShow; animateLayout returns early while it still matches.
     */
    private boolean shown;
    private boolean fullscreen;
    /**
     * Lets the bar show even in fullscreen; setTabManager sets it from whether the active tab's
     * display URL is the start page.
     */
    private boolean ignoreFullscreen;
    /**
     * Written by setTabsEnabled. It starts false, so the bar stays hidden until tabs are enabled.
     */
    private boolean enabled;

    public BottomNavigationBar(Context context) {
        super(context);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These static accessors read and write private fields and call private methods for code
     * outside the class.
     */
    public static NightModeImageButton getThirdButton(BottomNavigationBar bar) {
        return bar.thirdButton;
    }

    public static Animator setActionHandler(BottomNavigationBar bar, Animator handler) {
        bar.actionHandler = handler;
        return handler;
    }

    public static void updateTabCount(BottomNavigationBar bar, int tabCount) {
        bar.setTabCount(tabCount);
    }

    // Cross-fades the button row and slides the folder view in or out
    public static void toggleFolder(BottomNavigationBar bar, boolean show) {
        // Both views must exist in the inflated layout, or the lookups return null.
        View buttonsView = bar.findViewById(R.id.bottom_bar_buttons);
        View folderView = bar.findViewById(R.id.estimate_folder);
        int toggleDuration = bar.getResources().getInteger(R.integer.folder_toggle_duration);
        // Cancelling first keeps a running animation from overwriting the start values set below.
        PropertyAnimatorBase.cancel(buttonsView);
        PropertyAnimatorBase.cancel(folderView);
        // Showing sets the buttons to alpha 1 and fades them to 0, and hiding fades them from 0 to
        // 1. The folder slides from the bar height to 0 when showing, or from 0 to the height when
        // hiding. For a 56px bar, showing slides the folder from 56 to 0.
        float alpha = show ? 1f : 0f;
        IoUtils.setAlpha(buttonsView, alpha);
        PropertyAnimatorBase.animate(buttonsView).setDuration(toggleDuration).alpha(1f - alpha).start();
        // The folder is made visible before it slides, so it can be seen entering or leaving; the
        // listener gets both views and the direction.
        ViewUtils.setVisibilityCompat(folderView, View.VISIBLE);
        int startY = show ? bar.getHeight() : 0;
        IoUtils.setTranslationY(folderView, startY);
        PropertyAnimatorBase.animate(folderView).setDuration(toggleDuration).translationY(bar.getHeight() - startY)
                .setListener(new BottomBarToggleListener(bar, buttonsView, show, folderView)).start();
    }

    public static int getDuration(BottomNavigationBar bar) {
        return bar.duration;
    }

    public static Animator getActionHandler(BottomNavigationBar bar) {
        return bar.actionHandler;
    }

    public static Animator clearPendingTransition(BottomNavigationBar bar) {
        bar.hintAnimator = null;
        return null;
    }

    public static PropertyAnimatorBase clearLayoutAnimator(BottomNavigationBar bar) {
        bar.layoutAnimator = null;
        return null;
    }

    public static Dimmer getDimmer(BottomNavigationBar bar) {
        return bar.dimmer;
    }

    /**
     * Re-reads the label's text size and top margin from resources, so they follow the current
     * configuration after a count or orientation change.
     */
    private void updateTabLabelLayout() {
        TextView tabLabel = (TextView) findViewById(R.id.tab_label);
        tabLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bottom_bar_text_size));
        LayoutParams layoutParams = (LayoutParams) tabLabel.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.bottom_bar_text_margin);
    }

    private void setTabCount(int tabCount) {
        TextView tabLabel = (TextView) findViewById(R.id.tab_label);
        tabLabel.setText(String.valueOf(tabCount));
        updateTabLabelLayout();
    }

    /**
     * Acts only on a real change and snaps the bar without animation.
     */
    public final void setTabsEnabled(boolean tabsEnabled) {
        if (enabled != tabsEnabled) {
            enabled = tabsEnabled;
            animateLayout(false);
        }
    }

    // Shows the bubble menu anchored at the left button
    // returns true if it was shown
    public final boolean openPanel() {
        return showPanel(true, this.findViewById(R.id.btn_left));
    }

    /**
     * Primary always tracks canGoBack. With no URL, an empty one, or one that isOperaUi accepts,
     * the fourth button is hidden and the second shows forward availability. Otherwise the second
     * and third are hidden and the fourth is shown enabled. For example, a normal web page takes
     * the else branch.
     */
    public final void updateButtons() {
        Tab2 currentTab = tabManager.getActiveTab();
        boolean hasCurrentUrl = currentTab.hasCurrentUrl();

        primaryButton.setEnabled(currentTab.canGoBack());

        if (!hasCurrentUrl || TextUtils.isEmpty(currentTab.getCurrentUrl())
                || UrlUtils.isOperaUi(currentTab.getCurrentUrl())) {
            fourthButton.setEnabled(false);
            fourthButton.setVisibility(View.INVISIBLE);
            secondButton.setEnabled(currentTab.canGoForward());
            secondButton.setVisibility(View.VISIBLE);
            // By De Morgan this is enabled only when the tab cannot go forward and is loading,
            // which is the same case in which it is made visible below.
            thirdButton.setEnabled(!(currentTab.canGoForward() || !currentTab.isLoading()));
            ViewUtils.setVisibilityCompat(thirdButton,
                    (currentTab.canGoForward() || !currentTab.isLoading())
                            ? View.INVISIBLE
                            : View.VISIBLE);
        } else {
            secondButton.setEnabled(false);
            secondButton.setVisibility(View.INVISIBLE);
            thirdButton.setEnabled(false);
            ViewUtils.setVisibilityCompat(thirdButton, View.INVISIBLE);
            fourthButton.setEnabled(true);
            fourthButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false without side effects when BubbleMenus.canNavigate rejects the tab and
     * direction. Otherwise the bubble is placed by an OffsetRectProvider relative to the anchor,
     * shifted by the popup offset. The context must be an OperaMainActivity, since it is cast
     * here.
     */
    private boolean showPanel(boolean isLeftMenu, View anchor) {
        final Tab2 tab = tabManager.getActiveTab();
        if (!BubbleMenus.canNavigate(tab, isLeftMenu)) return false;

        int offset = getResources().getDimensionPixelSize(R.dimen.bubble_popup_offset);

        Context ctx = getContext();
        OffsetRectProvider provider = new OffsetRectProvider(this, anchor, offset);
        BubbleMenu bubble = BubbleMenus.createBubble(ctx, tab, isLeftMenu, provider);
        ((OperaMainActivity) ctx).runTask(null, true);
        ((OperaMainActivity) ctx).showBubble(bubble);

        return true;
    }

    /**
     * Always writes the flag and snaps; unlike setPortraitMode it neither skips unchanged values
     * nor animates.
     */
    public final void setPortrait(boolean portrait) {
        portraitMode = portrait;
        animateLayout(false);
    }

    /**
     * Recomputes shouldShow and does nothing if the bar is already in that state. When animating,
     * it slides between translation 0 (fully in place) and barHeight (pushed below). When not
     * animating, it applies the end state at once and updates the content inset.
     */
    public final void animateLayout(final boolean animate) {
        final boolean show = shouldShow();
        if (shown == show) return;

        shown = show;

        DeviceInfo2.getMainActivity().runTask(null, true);

        if (layoutAnimator != null) {
            layoutAnimator.cancel();
            layoutAnimator = null;
        }

        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        if (animate) {
            // The slide continues from the current translation when interrupted. With barHeight
            // 56: showing from 0 starts at 56, showing from 20 starts at 20, and hiding from 56
            // restarts at 0.
            final int startY = (int) IoUtils.getTranslationY(this);
            final int barHeight = this.barHeight;

            final int fromY, toY;

            if (show) {
                fromY = startY == 0 ? barHeight : startY;
                toY = 0;
            } else {
                fromY = startY == barHeight ? 0 : startY;
                toY = barHeight;
            }

            IoUtils.setTranslationY(this, fromY);
            layoutAnimator =
                    PropertyAnimatorBase.animate(this).setDuration(getResources().getInteger(R.integer.bbop_transition_duration)).translationY(toY);
            layoutAnimator.setListener(new BottomBarShowListener(this, show, lp));

            // The negative top margin holds while the slide runs; BottomBarShowListener gets the
            // same params along with the direction.
            lp.topMargin = -barHeight;
            setLayoutParams(lp);
            setVisibility(View.VISIBLE);

            // The main activity's lifecycle listener is the dimmer key, the same one the snap
            // branch removes.
            dimmer.showLayer(OperaMainActivity.getLifecycleListener());

            layoutAnimator.start();

            // Only hiding posts here, at the start of the slide; the snap branch posts for both
            // directions.
            if (!show) EventBus.post(new EnabledFlag2(show));

        } else {

            // Showing resets the margin and translation left from an earlier slide, and hiding
            // removes the bar from layout with GONE.
            if (show) {
                lp.topMargin = 0;
                IoUtils.setTranslationY(this, 0f);
                setVisibility(View.VISIBLE);
            } else {
                ViewUtils.setVisibilityCompat(this, View.GONE);
            }

            updateTabOffset();
            setLayoutParams(lp);
            dimmer.removeLayer(OperaMainActivity.getLifecycleListener(), false);

            EventBus.post(new EnabledFlag2(show));
        }
    }

    /** The height the bar takes on screen: its height while shown, else 0. */
    public final int getVisibleHeight() {
        return shown ? getHeight() : 0;
    }

    /**
     * All four must hold, and ignoreFullscreen overrides fullscreen. Example: enabled, portrait,
     * not disabled, fullscreen and not ignoring gives false.
     */
    public final boolean shouldShow() {
        return enabled && portraitMode && !disabled && (ignoreFullscreen || !fullscreen);
    }

    /**
     * The content bottom inset equals barHeight while the bar should show, and 0 otherwise.
     */
    public final void updateTabOffset() {
        tabManager.setContentBottomInset(shouldShow() ? barHeight : 0);
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        NightModeImageButton reloadBtn = thirdButton;

        // The third button's enabled state decides whether the external animator is cancelled,
        // whichever button was clicked.
        if (reloadBtn.isEnabled() && actionHandler != null) actionHandler.cancel();

        final Tab2 currentTab = tabManager.getActiveTab();

        if (id == R.id.btn_left) {
            // A blocked activity returns here before logging, so that click records no stat event.
            if (DeviceInfo2.getMainActivity().isBlocked()) return;
            currentTab.dismissOverlays();
            EventBus.post(new FlagHolder3(false));
            EventBus.post(new PagingStep(PagingDirection.UP));
        } else if (id == R.id.btn_second) {
            EventBus.post(new PagingStep(PagingDirection.DOWN));
        } else if (id == R.id.btn_third) {
            EventBus.post(new PagingStep(PagingDirection.DOWN));
        } else if (id == R.id.btn_fourth) {
            currentTab.dismissOverlays();
            EventBus.post(new FlagHolder3(false));
        } else if (id == R.id.bottom_bar_tabs) {
            currentTab.dismissOverlays();
            EventBus.post(new FlagHolder3(false));
            EventBus.post(new TabMenuEvent());
            currentTab.setNavigationMode(1);
        } else if (id == R.id.bottom_bar_menu) {
            EventBus.post(new MenuOpenEvent());
        } else if (id == R.id.bottom_bar_tools) {
            EventBus.post(new ShowToolsEvent());
        }

        // Every click that reaches this point is logged by its view id, including the folder and
        // any unmatched ids.
        EventLogger.logEvent(StatCategory.UI, id);

        // The folder click is handled after logging and posts a close toggle.
        if (id == R.id.estimate_folder) EventBus.post(new FolderToggleEvent(false));
    }

    // Triggered when inflate is completed
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The ids must exist in the layout with these types, or the casts and the later listener
        // setup fail.
        primaryButton = (NightModeImageButton) findViewById(R.id.btn_left);
        secondButton = (NightModeImageButton) findViewById(R.id.btn_second);
        thirdButton = (NightModeImageButton) findViewById(R.id.btn_third);
        fourthButton = (NightModeImageButton) findViewById(R.id.btn_fourth);
        buttons =
                new NightModeImageButton[] {
                        primaryButton,
                        secondButton,
                        thirdButton,
                        fourthButton,
                        (NightModeImageButton) findViewById(R.id.bottom_bar_tabs),
                        (NightModeImageButton) findViewById(R.id.bottom_bar_menu),
                        (NightModeImageButton) findViewById(R.id.bottom_bar_tools),
                };

        findViewById(R.id.estimate_folder).setOnClickListener(this);
        dimmer = (Dimmer) findViewById(R.id.dimmer);

        for (NightModeImageButton b : buttons) b.setOnClickListener(this);

        // Only these two take long clicks; onLongClick opens a bubble menu from them.
        primaryButton.setOnLongClickListener(this);
        secondButton.setOnLongClickListener(this);

        // The handler is registered on the main executor before InitEvent is posted, so it can
        // receive that event.
        EventBus.register(new BottomBarEventHandler(this), ExecutorRole.Main);
        EventBus.post(new InitEvent());
    } // end onFinishInflate

    @Override
    public boolean onLongClick(final View view) {
        int id = view.getId();

        // Left opens the left menu and second opens the other one. The long click is consumed even
        // when showPanel refuses.
        if (id == R.id.btn_left || id == R.id.btn_second) {
            boolean leftMenu = (id == R.id.btn_left);
            showPanel(leftMenu, view);
            return true;
        }

        return false;
    }

    /**
     * Always requests an animated update; animateLayout skips it when visibility does not change.
     */
    public void setFullscreen(boolean fullscreenEnabled) {
        fullscreen = fullscreenEnabled;
        animateLayout(true);
    }

    /**
     * Only stores the flag. It takes effect on the next animateLayout or updateTabOffset call.
     */
    public void setIgnoreFullsceen(boolean ignoreFullscreen) {
        this.ignoreFullscreen = ignoreFullscreen;
    }

    /**
     * Skips unchanged values. Entering portrait animates, while leaving passes false and snaps the
     * bar away.
     */
    public void setPortraitMode(boolean enabled) {
        if (portraitMode == enabled) return;
        portraitMode = enabled;
        updateTabLabelLayout();
        SettingsManager.getInstance();
        SettingsManager.isEnabledByDefault();
        animateLayout(portraitMode);
    }

    /**
     * Must run before updateButtons, showPanel or onClick. It fills the count label and buttons
     * from the new host.
     */
    public void setTabManager(TabHost tabManager2) {
        tabManager = tabManager2;
        setTabCount(tabManager.getTabCount());
        updateButtons();
        setIgnoreFullsceen(UrlUtils.isStartPage(tabManager.getActiveTab().getDisplayUrl()));
    }
}
