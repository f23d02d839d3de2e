/*
 * Hosts the browser's function menu inside a night-mode-aware frame layout: it inflates the menu
 * into the root view's anchor container, keeps its buttons in step with settings and the active
 * tab, and animates itself in and out. Setup is not done in the constructor but in initViews,
 * which runs once, sizes the menu, picks its background and gravity through updateLayout and wires
 * clicks. setTabManager and setListener must be called before show2 or a click, since both
 * dereference those fields. show2 saves the focused view and refreshes the toggles from
 * SettingsManager before animating in; hide hands that focus back in onAnimationStart and runs its
 * callback in onAnimationEnd. onClick routes each button to the listener, the event bus or a
 * setting, and may set suppressAnimation so the next hide skips its animation.
 */
package com.opera.android;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.actionbar.ActionBar;
import com.opera.android.custom_views.OupengMenuButton;
import com.opera.android.custom_views.PageIndicator;
import com.opera.android.nightmode.NightModeFrameLayout;
import com.opera.android.settings.SettingsManager;

import unnamed.WallpaperEvent;
import unnamed.OpenFileEvent;
import unnamed.FragmentBase;
import unnamed.FragmentMode;
import unnamed.BookmarkHistoryFragment;
import unnamed.RefreshRequestEvent;
import unnamed.Tab2;
import unnamed.TabHost;
import unnamed.TrafficStatsEvent;
import unnamed.FileChooser;
import unnamed.AddFavoriteFragment;
import unnamed.BubbleMenu;
import unnamed.DownloadManager2;
import unnamed.KeyValue;
import unnamed.PromoDialogManager;
import unnamed.EventLogger;
import unnamed.UsageEvent2;
import unnamed.StatCategory;
import unnamed.ThemeManager;
import unnamed.FunctionMenuControl;
import unnamed.DisplayUtils;
import unnamed.DeviceInfo2;
import unnamed.UrlUtils;
import unnamed.ViewUtils;
import unnamed.CommonUtils;
import unnamed.TaskScheduler;
import unnamed.StartupTaskType;
import unnamed.EventBus;
import unnamed.ExecutorRole;
import unnamed.ToggleEvent3;
import unnamed.ThemedToast;
import unnamed.FunctionMenuTask;
import unnamed.FunctionMenuClickListener;
import unnamed.FunctionMenuAnimationListener;
import unnamed.FunctionMenuVisibilityListener;
import unnamed.FunctionMenuListener;
import unnamed.WelcomePagerAdapter;

public class OperaFunctionMenu extends NightModeFrameLayout
        implements View.OnClickListener, Animation.AnimationListener, FunctionMenuControl {

    private static boolean compressionNotificationVisible;

    public FunctionMenuListener listener;

    /**
     * Callback handed to hide; onAnimationEnd runs it and then clears it, so one callback fires
     * for one hide only.
     */
    protected Runnable animationEndCallback;
    /**
     * Together with portraitMode this selects the bottom-anchored layout: gravity, background
     * index, bottom margin and the show and hide animations all branch on portraitMode &&
     * bottomNavigationMode.
     */
    protected boolean bottomNavigationMode;
    protected ActionBar actionBar;
    public boolean initialized;
    /**
     * This view's own layout params, cast to FrameLayout.LayoutParams in initViews, so the parent
     * must be a FrameLayout; updateLayout and show2 change this one object and apply it again.
     */
    protected FrameLayout.LayoutParams menuLayoutParams;
    protected boolean portraitMode;

    private BubbleMenu bubble;
    private View menuView;
    private boolean bubbleMode;
    private boolean useScreenWidth;
    /**
     * Width in pixels used whenever the menu does not fill the screen width; set once in
     * initViews.
     */
    private int menuWidth;

    private OperaMenuViewPager viewPager;
    private PageIndicator pageIndicator;
    /**
     * Mirrors the persisted "function_menu_has_shown" setting, so the hint in showMenuHint plays
     * at most once across launches.
     */
    private boolean hasShown;

    /**
     * One-shot flag set by onClick for actions that open another screen; the next hide reads it to
     * close at once and then resets it.
     */
    private boolean suppressAnimation;
    private TabHost tabManager;

    /**
     * Focus owner saved by show2 and given back by onAnimationStart; show2 asserts it is null, so
     * each show must be balanced by a hide or by clearFocusedView.
     */
    private View previousFocusedView;

    /**
     * Six backgrounds, indexed in updateLayout by a day or night base (0 or 3) plus a width and
     * position offset (0, 1 or 2).
     */
    private final int[] backgroundResIds = {2130837766, 2130837804, 2130837803, 2130838254, 2130838256, 2130838255};

    public OperaFunctionMenu(Context context) {
        super(context);
        this.postInitialization();
    }

    public OperaFunctionMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.postInitialization();
    }

    public OperaFunctionMenu(Context context, AttributeSet attributeSet, int res) {
        super(context, attributeSet, res);
        this.postInitialization();
    }

    public static boolean getCompressionNotificationVisibility() {
        return compressionNotificationVisible;
    }

    /**
     * Delegates to updateEnabledStates, so it needs the tab manager and the views built by
     * initViews.
     */
    public static void refreshState(OperaFunctionMenu menu) {
        menu.updateEnabledStates();
    }

    private void setPrivateModeSelected(boolean flag) {
        this.menuView.findViewById(R.id.app_menu_private_mode_btn).setSelected(flag);
    }

    /**
     * Recursively attaches this class as the click listener. OupengMenuButton instances and the
     * avatar view get it whatever their type, clickable TextViews get it, other ViewGroups are
     * searched child by child, and any remaining view is left without one; the children of a
     * matched view are not searched.
     */
    private void bindClickListeners(View view) {
        if(!(view instanceof OupengMenuButton) && view.getId() != R.id.app_menu_avatar) {
            if(view instanceof TextView && view.isClickable()) {
                view.setOnClickListener(this);
            } else if(view instanceof ViewGroup) {
                for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                    this.bindClickListeners(((ViewGroup)view).getChildAt(i));
                }
            }
        } else {
            view.setOnClickListener(this);
        }
    }

    /**
     * Plays the pager hint the first time and persists hasShown. The animator is created lazily
     * and stored in the pager's touchDismissCallback, which OperaMenuViewPager cancels and drops
     * on the first touch, so touching the pager stops the hint early.
     */
    public static void showMenuHint(OperaFunctionMenu menu) {
        if (!menu.hasShown) {
            OperaMenuViewPager viewPager = menu.viewPager;
            if (viewPager.touchDismissCallback == null) {
                viewPager.touchDismissCallback = AnimatorInflater
                        .loadAnimator(viewPager.getContext(), 2131034119);
                viewPager.touchDismissCallback.setTarget(viewPager);
            }
            viewPager.touchDismissCallback.start();
            menu.hasShown = true;
            SettingsManager.getInstance().setBoolean("function_menu_has_shown", menu.hasShown);
        }
    }

    private void setLoadImagesSelected(boolean flag) {
        this.menuView.findViewById(R.id.app_menu_load_images_btn).setSelected(flag);
    }

    /**
     * Queues a FunctionMenuTask of type InitOperaFunctionMenu with the task scheduler instead of
     * building views here; menuView and menuLayoutParams stay null until initViews has run.
     */
    private void postInitialization() {
        TaskScheduler.getInstance().enqueue(new FunctionMenuTask(this, StartupTaskType.InitOperaFunctionMenu));
    }

    /**
     * Positions and styles the menu for the current orientation, navigation mode and day or night
     * mode. It writes into menuLayoutParams and menuView, so it must run after initViews.
     */
    private void updateLayout() {
        int topMargin = 0;
        boolean verticalBubbleDecorations;
        boolean fillWidth;
        int idRootViewId;
        int resId;
        if(this.portraitMode && this.bottomNavigationMode) {
            verticalBubbleDecorations = true;
        } else {
            verticalBubbleDecorations = false;
        }

        // useScreenWidth is true on non-tablets, so fillWidth holds only for phones in portrait.
        if(this.useScreenWidth && this.portraitMode) {
            fillWidth = true;
        } else {
            fillWidth = false;
        }

        // When the menu is bottom-anchored the top margin is left as it was; otherwise the menu
        // starts just below the visible part of the action bar.
        if(!verticalBubbleDecorations) {
            this.menuLayoutParams.topMargin = this.actionBar.getVisibleHeight();
        }

        int menuGravity = 0;
        // if bubble mode ...
        if(this.bubbleMode) { // false currently
            if(verticalBubbleDecorations) {
                idRootViewId = R.id.opera_ui_actionbar_bottom_spawner;
            } else {
                idRootViewId = R.id.opera_ui_bottom_spawner;
            }

            View spawnerView = this.getRootView().findViewById(idRootViewId);
            this.bubble.setSpawnerView(spawnerView);
        } else {
            // 80 is Gravity.BOTTOM and 48 is Gravity.TOP, matching the side the menu is anchored
            // to.
            if(verticalBubbleDecorations) {
                menuGravity = 80;
            } else {
                menuGravity = 48;
            }


            // resId picks the day half (0) or the night half (3) of backgroundResIds; topMargin is
            // still 0 here and is reused as the offset below.
            if(DeviceInfo2.getMainActivity().dayMode) {
                resId = topMargin;
            } else {
                resId = 3;
            }

            // Offset is 0 when the menu fills the width, 1 when bottom-anchored and 2 when
            // top-anchored; e.g. a tablet in night mode with top navigation gives 3 + 2 = index 5.
            if(!fillWidth) {
                if(verticalBubbleDecorations) {
                    topMargin = 1;
                } else {
                    topMargin = 2;
                }
            }

            // background picked by mode, width and menu position
            this.menuView.setBackgroundResource(backgroundResIds[resId + topMargin]);
        }

        // -1 is MATCH_PARENT. Otherwise the fixed menuWidth is used and 5 (Gravity.RIGHT) is ORed
        // in, e.g. 48 | 5 = 53, TOP | RIGHT, so a narrower menu sits against the right edge.
        if(fillWidth) {
            this.menuLayoutParams.width = -1;
        } else {
            this.menuLayoutParams.width = menuWidth;
            menuGravity = menuGravity | 5;
        }

        this.menuLayoutParams.gravity = menuGravity;
        this.menuView.setLayoutParams(this.menuLayoutParams);
    }

    /**
     * In day mode the data-save button is shown and the wallpaper button hidden; in night mode it
     * is the other way round.
     */
    private void updateDayNightVisibility() {
        UrlUtils.isStartPage(this.tabManager.getActiveTab().getCurrentUrl());

        boolean isDayMode = DeviceInfo2.getMainActivity().dayMode;
        int nightModeVis;
        int dayModeVis;
        if(isDayMode) {
            nightModeVis = View.VISIBLE;
        } else {
            nightModeVis = View.GONE;
        }

        if(!isDayMode) {
            dayModeVis = View.VISIBLE;
        } else {
            dayModeVis = View.GONE;
        }

        this.menuView.findViewById(R.id.app_menu_data_save_btn).setVisibility(nightModeVis);
        this.menuView.findViewById(R.id.app_menu_wallpaper_btn).setVisibility(dayModeVis);
    }

    /**
     * Derives button states from the active tab. Share and add-favorite need a non-native page
     * whose URL looks like a URL, find-in-page also accepts offline pages, reload needs a page
     * that is neither native nor offline, and wallpaper needs portrait on the start page. E.g. an
     * offline page with a normal URL enables share and find but disables reload.
     */
    private void updateEnabledStates() {
        boolean enableShare = true;
        Tab2 currentTab = this.tabManager.getActiveTab();
        String currentUrl = currentTab.getCurrentUrl();
        if(currentTab.isNativePage() || !UrlUtils.isUrlLike(currentUrl)) {
            enableShare = false;
        }

        boolean enableFindInPage;
        if(!enableShare && !currentTab.isOfflinePage()) {
            enableFindInPage = false;
        } else {
            enableFindInPage = true;
        }

        boolean enableReload;
        if(!currentTab.isNativePage() && !currentTab.isOfflinePage()) {
            enableReload = true;
        } else {
            enableReload = false;
        }

        this.setShareEnabled(enableShare);
        this.setFindInPageEnabled(enableFindInPage);
        this.setForwardEnabled(currentTab.canGoForward());
        this.setReloadEnabled(enableReload);
        this.setWallpaperEnabled(this.portraitMode && UrlUtils.isStartPage(currentTab.getCurrentUrl()));
        this.setAddFavoriteEnabled(enableShare);
        this.updateDayNightVisibility();
    }

    private void setAddFavoriteEnabled(boolean enabled) {
        this.menuView.findViewById(R.id.app_menu_favorite_btn).setEnabled(enabled);
    }

    /**
     * The initialized guard makes repeat calls no-ops. The view must already sit under a root that
     * holds R.id.actionbar and R.id.anchor, since both are looked up from the root view.
     */
    public final void initViews() {
        if(!this.initialized) {
            this.menuLayoutParams = ((FrameLayout.LayoutParams)this.getLayoutParams());
            this.actionBar = ((ActionBar)this.getRootView().findViewById(R.id.actionbar));
            this.bubbleMode = false;

            if(this.bubbleMode) {

                this.bubble = BubbleMenu.createWithBubbleView(this.getContext(), R.layout.menu_bubble_itinc);
                this.bubble.setDecorationVisibility(this.bubbleMode);

                View spawner;
                if(this.portraitMode && this.bottomNavigationMode) {
                    spawner = this.getRootView().findViewById(R.id.opera_ui_actionbar_bottom_spawner);
                } else {
                    spawner = this.getRootView().findViewById(R.id.opera_ui_bottom_spawner);
                }

                this.bubble.setSpawnerView(spawner);
                this.menuView = this.bubble.getBubbleView();
                this.bubble.setOnClickListener(new FunctionMenuClickListener(this));
                ((FrameLayout)this.getRootView().findViewById(R.id.anchor)).addView(this.bubble);
            } else {
                FrameLayout container = (FrameLayout)this.getRootView().findViewById(R.id.anchor);
                // With attachToRoot true, LayoutInflater.inflate returns the container, so
                // menuView refers to the anchor FrameLayout and later findViewById calls search
                // the whole anchor subtree.
                this.menuView = LayoutInflater.from(this.getContext())
                        .inflate(R.layout.menu_itinc, container, true);
            }

            this.viewPager = ((OperaMenuViewPager)this.menuView.findViewById(R.id.vp_segments));
            this.viewPager.setAdapter(new WelcomePagerAdapter(this.getContext()));
            this.pageIndicator = ((PageIndicator)this.menuView.findViewById(R.id.vp_pages_indicator));
            this.pageIndicator.setViewPager(this.viewPager);
            if(!CommonUtils.isTablet()) {
                this.useScreenWidth = true;
            } else {
                this.useScreenWidth = false;
            }

            // Phones use the screen's shorter side, so the width is the portrait width in either
            // orientation, e.g. 1080 for a 1080x1920 display; tablets use a fixed dimension
            // resource.
            if(this.useScreenWidth) {
                Point screen = DisplayUtils.getDisplaySize();
                this.menuWidth = Math.min(screen.x, screen.y);
            } else {
                this.menuWidth = this.getContext().getResources().getDimensionPixelSize(2131689632);
            }

            // updateLayout reads menuLayoutParams, actionBar and menuView, which are all set
            // above.
            this.updateLayout();
            this.bindClickListeners(this.menuView);
            this.hasShown = SettingsManager.getInstance().isSettingOn("function_menu_has_shown");
        }

        this.initialized = true;
    }

    @Override
    public final void show2(View focusView) {
        ViewParent parent;
        // Requires the focus saved by a previous show to have been given back by onAnimationStart
        // or dropped by clearFocusedView.
        assert this.previousFocusedView == null;
        this.previousFocusedView = focusView;
        View firstPageView = this.findViewById(R.id.app_menu_v_segments);
        assert firstPageView.isFocusable();
        assert firstPageView.isFocusableInTouchMode();
        // Focus moves to the first pager segment so key navigation starts inside the menu; the
        // asserts check that it can take focus, including in touch mode.
        boolean focusGranted = firstPageView.requestFocus();
        assert focusGranted;

        TextView dlCount = (TextView)this.findViewById(R.id.app_menu_slide_download_count);
        // The badge shows 1 to 99 as a number and any larger count as the downloads_count string,
        // e.g. 5 shows "5" and 120 shows that string; zero hides the badge.
        int downloadCnt = DownloadManager2.getInstance().countActive();
        if(downloadCnt > 0) {
            dlCount.setVisibility(View.VISIBLE);

            String dlCountStr;
            if(downloadCnt > 99) {
                dlCountStr = this.getResources().getString(R.string.downloads_count);
            } else {
                dlCountStr = String.valueOf(downloadCnt);
            }

            dlCount.setText(dlCountStr);
        } else {
            dlCount.setVisibility(View.GONE);
        }

        this.setEnabled(true);
        this.setVisibility(View.VISIBLE);
        boolean compressionOption = SettingsManager.getInstance().isSettingOn("compression");
        this.menuView.findViewById(R.id.app_menu_data_save_btn).setSelected(compressionOption);
        this.setPrivateModeSelected(SettingsManager.getInstance().isSettingOn("private_mode"));
        // The load-images button is selected when images are off, so it takes the negated setting.
        this.setLoadImagesSelected(!SettingsManager.getInstance().isLoadImagesOn());
        boolean nightModeOption = SettingsManager.getInstance().isSettingOn("night_mode");
        this.menuView.findViewById(R.id.app_menu_night_mode).setSelected(nightModeOption);
        boolean fullscreenOptionOn = SettingsManager.getInstance().isSettingOn("fullscreen");
        this.menuView.findViewById(R.id.app_menu_full_screen_mode).setSelected(fullscreenOptionOn);
        // updateEnabledStates reads the active tab, so setTabManager must have been called before
        // showing.
        this.updateEnabledStates();
        // Always opens on the first page, without a scroll animation.
        this.viewPager.setCurrentItem(0, false);

        boolean updateLp = false;
        boolean verticalBubbleDecorations = this.portraitMode && this.bottomNavigationMode;
        // The top margin tracks the action bar's visible height; a bottom margin of
        // bubble_decoration_size is reserved only when bottom-anchored. The params are applied
        // again only if either value changed, which avoids a needless layout pass.
        int topMargin = this.actionBar.getVisibleHeight();
        int bottomMargin;
        if(verticalBubbleDecorations) {
            bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.bubble_decoration_size);
        } else {
            bottomMargin = 0;
        }

        boolean inverseTopMargin = this.menuLayoutParams.topMargin != topMargin;
        if(inverseTopMargin) {
            this.menuLayoutParams.topMargin = topMargin;
            updateLp = true;
        }

        if(this.menuLayoutParams.bottomMargin != bottomMargin) {
            this.menuLayoutParams.bottomMargin = bottomMargin;
            updateLp = true;
        }

        if(updateLp) {
            this.setLayoutParams(this.menuLayoutParams);
        }

        // Clears any running show or hide animation before the new one starts.
        ViewUtils.clearAnimationSafely(this, this);
        int animRes;
        if(this.portraitMode && this.bottomNavigationMode) {
            animRes = 2131034121;
        } else {
            animRes = 2131034120;
        }

        Animation animation = AnimationUtils.loadAnimation(this.getContext(), animRes);
        animation.setAnimationListener(new FunctionMenuAnimationListener(this));
        this.startAnimation(animation);

        // Requests layout on this view and every View ancestor, stopping at the first parent that
        // is not a View, so the new margins reach the whole chain.
        for(View view = this; view != null; view = (View)parent) {
            view.requestLayout();
            parent = view.getParent();
            if(!(parent instanceof View)) {
                parent = null;
            }
        }

        // Announces that the menu is open; hide posts the same event with false.
        EventBus.post(new ToggleEvent3(true));
    }

    @Override
    public final void hide(Runnable runnable, boolean flag) {
        this.animationEndCallback = runnable;
        ViewUtils.clearAnimationSafely(this, this);
        int animType;
        // When a click has set suppressAnimation, or flag is false, both animation callbacks are
        // called directly with null: focus is restored, the menu is disabled and made GONE, and
        // the callback runs before hide returns. Otherwise they run as the hide animation, with
        // this class as listener, starts and ends.
        if(this.suppressAnimation || !flag) {
            this.onAnimationStart(null);
            this.onAnimationEnd(null);
        } else {
            if(this.portraitMode && this.bottomNavigationMode) {
                animType = 2131034123;
            } else {
                animType = 2131034122;
            }

            Animation anim = AnimationUtils.loadAnimation(this.getContext(), animType);
            anim.setAnimationListener(this);
            this.startAnimation(anim);
        }

        // Reset on every hide, so suppression covers exactly one close.
        this.suppressAnimation = false;
        EventBus.post(new ToggleEvent3(false));
    }

    @Override
    public final void clearFocusedView() {
        this.previousFocusedView = null;
    }

    @Override
    public final void refreshAnimation() {
        ViewUtils.clearAnimationSafely(this, this);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The callback is cleared after it runs, so it fires once.
        this.setVisibility(View.GONE);
        if(this.animationEndCallback != null) {
            this.animationEndCallback.run();
            this.animationEndCallback = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Gives focus back to the view saved by show2 if it is still on screen, and forgets it
        // either way; disabling the menu stops further clicks while it closes.
        if(this.previousFocusedView != null) {
            if(this.previousFocusedView.isShown()) {
                this.previousFocusedView.requestFocus();
            }
            this.previousFocusedView = null;
        }

        this.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the main activity is blocked; the view's context must be the
        // OperaMainActivity or the cast fails.
        if(!((OperaMainActivity)view.getContext()).isBlocked()) {
            int viewId = view.getId();
            // data stays empty unless a toggle records its new state; every click, unknown ids
            // included, is logged with its view id after the switch.
            String data = "";
            switch (viewId) {
                case R.id.app_menu_favorite_btn:
                    this.listener.closeMenu(false);
                    EventBus.post(new FragmentBase(new AddFavoriteFragment(), FragmentMode.ADD, 4097));
                    break;
                case R.id.app_menu_history_btn: {
                    // Actions that open another screen set suppressAnimation, so the hide that
                    // follows closes the menu without animating.
                    this.suppressAnimation = true;
                    EventBus.post(new FragmentBase(BookmarkHistoryFragment.newInstance(1)));
                    break;
                }
                case R.id.app_menu_bookmarks_btn: {
                    this.suppressAnimation = true;
                    EventBus.post(new FragmentBase(BookmarkHistoryFragment.newInstance(0)));
                    break;
                }
                case R.id.app_menu_reload_btn: {
                    EventBus.post(new RefreshRequestEvent());
                    break;
                }
                case R.id.app_menu_night_mode: {
                    this.listener.closeMenu(false);
                    boolean isNightModeOn = SettingsManager.getInstance().isSettingOn("night_mode");
                    ThemeManager.applyThemeMode(!isNightModeOn);
                    // Read back after applyThemeMode, so the log records the resulting night-mode
                    // state.
                    data = EventLogger.booleanToString(SettingsManager.getInstance().isSettingOn("night_mode"));
                    break;
                }
                case R.id.app_menu_wallpaper_btn: {
                    this.listener.closeMenu(false);
                    EventBus.post(new WallpaperEvent());
                    break;
                }
                case R.id.app_menu_full_screen_mode: {
                    this.listener.closeMenu(false);
                    boolean fullscreen = SettingsManager.getInstance().isSettingOn("fullscreen");
                    SettingsManager.getInstance().setBoolean("fullscreen", !fullscreen);
                    data = EventLogger.booleanToString(!fullscreen);
                    break;
                }
                case R.id.app_menu_data_save_btn: {
                    this.suppressAnimation = true;
                    EventBus.post(new TrafficStatsEvent());
                    break;
                }
                case R.id.app_menu_find_btn: {
                    this.suppressAnimation = true;
                    this.listener.findInPage();
                    break;
                }
                case R.id.app_menu_share_btn: {
                    this.listener.share();
                    EventBus.post(new KeyValue("oupeng_menu"));
                    break;
                }
                case R.id.app_menu_min_btn: {
                    this.suppressAnimation = true;
                    this.listener.minimize();
                    break;
                }
                case R.id.app_menu_avatar: {
                    this.suppressAnimation = true;
                    this.listener.openAccount();
                    break;
                }
                case R.id.app_menu_exit_btn: {
                    this.suppressAnimation = true;
                    this.listener.exit();
                    break;
                }
                case R.id.app_menu_download_btn: {
                    this.listener.openDownloads();
                    break;
                }
                case R.id.app_menu_invite_btn: {
                    this.listener.closeMenu(true);
                    PromoDialogManager.getInstance();
                    PromoDialogManager.showIfNeeded();
                    EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.UI_INVITE_COUNT.reportName);
                    break;
                }
                case R.id.app_menu_private_mode_btn: {
                    SettingsManager sett = SettingsManager.getInstance();
                    boolean privateModeOn = sett.isSettingOn("private_mode");
                    sett.setBoolean("private_mode", !privateModeOn);
                    // The selection and the logged value are read back from the setting after the
                    // write.
                    this.setPrivateModeSelected(SettingsManager.getInstance().isSettingOn("private_mode"));
                    data = EventLogger.booleanToString(SettingsManager.getInstance().isSettingOn("private_mode"));
                    break;
                }
                case R.id.app_menu_load_images_btn: {
                    // Flips load_images. Turning images off, for example, selects the button,
                    // shows no_load_images_toast and logs true, the same value the selection
                    // shows.
                    boolean loadImages = SettingsManager.getInstance().isSettingOn("load_images");
                    loadImages = !loadImages;
                    SettingsManager.getInstance().setBoolean("load_images", loadImages);
                    this.setLoadImagesSelected(!loadImages);
                    ThemedToast.makeText(this.getContext(), (loadImages)?R.string.load_images_toast:R.string.no_load_images_toast, Toast.LENGTH_SHORT).show();
                    this.listener.closeMenu(true);
                    data = EventLogger.booleanToString(!loadImages);
                    break;
                }
                case R.id.app_menu_open_file_btn: {
                    this.listener.closeMenu(true);
                    EventBus.post(new OpenFileEvent(new FileChooser()));
                    break;
                }
                default: {
                    // nothing
                }
            }

            EventLogger.logEvent(StatCategory.UI, viewId, data);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Starts out in portrait and subscribes a FunctionMenuVisibilityListener on the main
        // executor; the menu views are built later, in initViews.
        this.portraitMode = true;
        EventBus.register(new FunctionMenuVisibilityListener(this, ((byte)0)), ExecutorRole.Main);
    }

    public final void setBottomNavigationBarMode(boolean bottomNavigation) {
        // Acts only on a real change; the relayout needs initViews to have run.
        if(this.bottomNavigationMode != bottomNavigation) {
            this.bottomNavigationMode = bottomNavigation;
            this.updateLayout();
            this.updateDayNightVisibility();
        }
    }

    public void setFindInPageEnabled(boolean enabled) {
        this.menuView.findViewById(R.id.app_menu_find_btn).setEnabled(enabled);
    }

    public void setForwardEnabled(boolean enabled) {
        return;
    }

    public void setListener(FunctionMenuListener listener) {
        this.listener = listener;
    }

    public void setPortraitMode(boolean portraitMode) {
        if(this.portraitMode != portraitMode) {
            this.portraitMode = portraitMode;
            // A change closes the menu through the listener before relaying it out, so setListener
            // must have been called.
            this.listener.closeMenu(true);
            this.updateLayout();
            this.updateDayNightVisibility();
        }
    }

    public void setReloadEnabled(boolean enabled) {
        this.menuView.findViewById(R.id.app_menu_reload_btn).setEnabled(enabled);
    }

    public void setShareEnabled(boolean enabled) {
        this.menuView.findViewById(R.id.app_menu_share_btn).setEnabled(enabled);
    }

    public void setTabManager(TabHost tabManager) {
        this.tabManager = tabManager;
    }

    public void setWallpaperEnabled(boolean enabled) {
        this.menuView.findViewById(R.id.app_menu_wallpaper_btn).setEnabled(enabled);
    }
}
