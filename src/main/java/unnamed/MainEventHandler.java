/*
 * Receives the app's bus events, the methods marked @Subscribe, and turns each into changes on the
 * main activity: the omni bar, progress, toolbars, fragments, overlays, downloads and settings.
 * Most handlers forward straight to static helpers of OperaMainActivity. Page events flow through
 * applyPageState, which sets the URL and security state and, when forced, resets the progress
 * tracker and calls refreshPage. refreshPage then drives updateLoadingText, which cycles loading
 * hints every 500 ms through TabActionRunnable and stores the hint index in the hint view's tag.
 * The instance shares three pieces of state across handlers: the spawn bubble, the
 * ProgressBarAnimator that tracks tab progress, and one reusable download toast.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.OperaMainActivity;
import com.opera.android.ongoing.WeatherAndSearchService;
import com.opera.android.actionbar.OmniBar;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.ime.LongTextEditView;
import com.opera.android.settings.SettingsManager;
import com.opera.base.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"UnusedDeclaration", "LoopStatementThatDoesntLoop"})
public final class MainEventHandler
{
    // True when assertions are disabled for OperaMainActivity's class, not this one. Every
    // `!assertionsOff && ...` check below therefore throws AssertionError only when assertions are
    // enabled for that class. With assertions off, a broken precondition fails later or not at
    // all.
    private static final boolean assertionsOff;
    // The spawn bubble on screen, or null. showBubble replaces it and hideBubble(true) clears it.
    // hideBubble(false) only starts a fade and leaves the field set; the fade's PanelHideListener
    // is given this handler.
    BubblePopup bubble;
    // Progress animator for the active tab. applyPageState(force) and the FlagHolder3 handler
    // reset it, and onTabRemoved removes the closed tab's entry from its progressByUrl map.
    private final ProgressBarAnimator tabTracker;
    // Created on the first DownloadEvent and reused afterwards. Repeated download messages then
    // re-show one toast instead of creating a new one each time.
    private Toast toast;
    // Host activity. Nearly every handler reaches the UI through OperaMainActivity's static
    // accessors, passing this activity.
    final OperaMainActivity activity;

    static
    {
        // Evaluated once when the class loads, so a later change to the assertion status does not
        // affect this handler.
        assertionsOff = !OperaMainActivity.class.desiredAssertionStatus();
    }

    private MainEventHandler(OperaMainActivity activity)
    {
        this.activity = activity;
        // The tracker is bound to the same activity and built with a zero byte argument.
        tabTracker = new ProgressBarAnimator(this.activity, (byte)0);
    }

    public MainEventHandler(OperaMainActivity activity, byte unused)
    {
        // The byte argument is ignored; this only exposes the private constructor.
        this(activity);
    }

    private static void recordFavActivated(int i)
    {
        // An id of zero is never logged. Any other id is mapped through the renderer's
        // favoriteIdFor, and the result is logged as a string under the favorite-activated event.
        if(i != 0)
        {
            EventLogger.logEventAsync(StatCategory.UI, true,
                UsageEvent2.FAV_ACTIVATED_RECORD
                .reportName, String.valueOf(AppModule.engine.renderer.favoriteIdFor(i)));
        }
    }

    /** Shows the next loading hint for the tab (TabActionRunnable repeats it while it loads). */
    static void handleTab(MainEventHandler handler, Tab2 tab)
    {
        // Static entry point, so the repeating runnable can reach the private updateLoadingText.
        handler.updateLoadingText(tab);
    }

    private void updateLoadingText(Tab2 tab)
    {
        // A hint shows only while the tab is loading, is the active tab, has a URL that UrlUtils
        // accepts, and no saved-pages view is open. If any one condition fails, the view is
        // hidden.
        boolean isVisible = tab.isLoading() && tab.isActive() && UrlUtils
            .isSafeUrl(tab.getDisplayUrl()) && SavedPageManager2
            .getInstance().view == null;

        OperaMainActivity.getLoadingHintView(activity)
            .setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if(!isVisible)
        {
            // Hiding resets the counter to 0, so the next load starts again from the first hint.
            OperaMainActivity.getLoadingHintView(activity).setTag(0);
        }
        else
        {
            String[] hints = activity.getResources()
                .getStringArray(R.array.reload_loading_hints);

            // The tag holds the index of the next hint. It is null before the first display, and
            // the check below treats that as 0.
            Integer index = (Integer)OperaMainActivity
                .getLoadingHintView(activity).getTag();

            if(index == null)
            {
                index = 0;
            }

            // The modulo wraps the counter around the array. With 3 hints and a tag of 4, hints[1]
            // is shown and the tag becomes 5.
            OperaMainActivity.getLoadingHintView(activity).setText(hints[index %
                hints.length]);
            OperaMainActivity.getLoadingHintView(activity).setTag(index + 1);

            // Re-arms the cycle every 500 ms. Each run calls back here through handleTab, so the
            // chain stops on the first run that finds the hint no longer visible.
            OperaMainActivity.getHandler(activity).postDelayed(new
                TabActionRunnable(this, tab), 500L);
        }
    }

    // Called with force true from onPageStarted and false from onPageLoaded. Only the forced path
    // resets progress and runs a full refreshPage.
    private void applyPageState(Tab2 tab, boolean force)
    {
        OperaMainActivity.getOmniBar(activity).setForceSpinner(tab.shouldForceSpinner());
        setUrlText(tab.getDisplayUrl());
        setSecureState(tab.isSecure());

        if(force)
        {
            // The reset comes before refreshPage, so updateForTab starts from a clean tracker for
            // the newly started page.
            tabTracker.reset();
            refreshPage(tab, force);
        }

        // With the fullscreen setting on, fullscreen is re-applied on every page-state update, so
        // a page change does not leave the bars showing.
        if(SettingsManager.getInstance().isSettingOn("fullscreen"))
        {
            activity.updateFullscreen(true, true, true);
        }

        BrowserFragment fragment = OperaMainActivity.getTabManager(activity);

        // If the browser fragment is in its own fullscreen state, that state is switched off on
        // each page-state update. A null fragment is skipped.
        if(fragment != null && fragment.fullscreen)
        {
            fragment.setFullscreen(false);
        }
    }

    private void setUrlText(String url)
    {
        // While search mode is on, the omni bar keeps its current text and the URL is not written.
        if(activity.isSearchMode())
        {
            return;
        }

        OperaMainActivity.getOmniBar(activity).setUrl(url,
            true);
    }

    // Shows the spawn bubble over the given rect, then plays its intro and pulse animations.
    static void showBubble(MainEventHandler handler, Rect spawnerRect)
    {
        // Cancels any previous bubble first, so only one spawn bubble exists at a time.
        handler.hideBubble(true);
        handler.bubble = new SpawnBubblePopup(handler.activity);
        handler.bubble.setSpawnerRect(spawnerRect);
        // The listener holds the bubble it was created for, not the field, so it still refers to
        // this bubble after the field changes.
        handler.bubble.getBubbleView().setOnClickListener(new BubbleClickListener(handler.bubble));
        ((FrameLayout)handler.activity.findViewById(R.id.overlay_container)).addView(handler.bubble);
        BubblePopup bubble = handler.bubble;
        // Two phases run in sequence. First the appear set plays: a 200 ms fade-in with a 300 ms
        // tilt to -20 degrees and back and a 20 px dip and back. Then the pulse plays for 4500 ms,
        // three dim-and-scale cycles between 0.9 and 1.1. The whole sequence takes 4800 ms.
        AnimatorSet sequence = new AnimatorSet();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(bubble.getBubbleView(), "alpha",
            0f, 1f).setDuration(200L);
        AnimatorSet appear = new AnimatorSet();
        ObjectAnimator rotation = ObjectAnimator.ofFloat(bubble.getBubbleView(), "rotation",
            0f, -20f, 0f).setDuration(300L);
        ObjectAnimator bounce = ObjectAnimator.ofFloat(bubble.getBubbleView(), "translationY",
            0f, 20f, 0f).setDuration(300L);
        appear.setInterpolator(new AccelerateInterpolator());
        appear.playTogether(fadeIn, rotation, bounce);
        AnimatorSet pulse = new AnimatorSet();
        ObjectAnimator pulseAlpha = ObjectAnimator.ofFloat(bubble.getBubbleView(), "alpha",
            1f, 0.5f, 1f, 0.5f, 1f, 0.5f, 1f).setDuration(4500L);
        ObjectAnimator pulseScaleX = ObjectAnimator.ofFloat(bubble.getBubbleView(), "scaleX",
            1f, 0.9f, 1.1f, 0.9f, 1.1f, 0.9f, 1f).setDuration(4500L);
        ObjectAnimator pulseScaleY = ObjectAnimator.ofFloat(bubble.getBubbleView(), "scaleY",
            1f, 0.9f, 1.1f, 0.9f, 1.1f, 0.9f, 1f).setDuration(4500L);
        pulse.setInterpolator(new AccelerateDecelerateInterpolator());
        pulse.playTogether(pulseAlpha, pulseScaleX, pulseScaleY);
        sequence.playSequentially(appear, pulse);
        // The end listener is given the handler rather than the bubble, so it can act on whichever
        // bubble is current when the sequence finishes.
        sequence.addListener(new BubbleAnimationListener(handler));
        sequence.start();
    }

    private void setSecureState(boolean secure)
    {
        OperaMainActivity.getOmniBar(activity).setIsSecure(secure);
    }

    // Syncs the omni bar spinner and loading flag with the tab, restarts or stops the hint cycle,
    // and updates the tracker. Force is true from applyPageState and false from onPageVisible.
    private void refreshPage(Tab2 tab, boolean force)
    {
        OperaMainActivity.getOmniBar(activity).setForceSpinner(tab
            .shouldForceSpinner());
        OperaMainActivity.getOmniBar(activity).setIsLoading(
            tab.isLoading());
        updateLoadingText(tab);
        OperaMainActivity.refreshPageState();
        ProgressBarAnimator.updateForTab(tabTracker, tab, force);

        // Only for the active tab showing a document URL. Once loading has finished and the open
        // saved-pages view belongs to this same tab, its list header is replaced with the tab's
        // header view.
        if(tab.isActive() && ArchiveUtils.isDocumentUrl(tab
            .getCurrentUrl()))
        {
            SavedPageManager2 pageManager =
                SavedPageManager2.getInstance();
            if(!tab.isLoading() && pageManager.view !=
                null)
            {
                SavedPagesFragment pagesFragment =
                    pageManager.view;
                if(pagesFragment.tab == tab)
                {
                    pagesFragment.listView.setHeaderView(
                        tab.getHeaderView());
                }
            }
        }
    }

    // With cancel, the bubble is dismissed at once and the field cleared. Without cancel, the
    // popup fades over 800 ms and the field stays set until the listener acts. Calling again
    // during the fade starts a second fade, and a null bubble is ignored.
    void hideBubble(boolean withCancel)
    {
        if(bubble != null)
        {
            if(withCancel)
            {
                bubble.dismissWithCancel();
                bubble = null;
            }
            else
            {
                ObjectAnimator alpha =
                    ObjectAnimator.ofFloat(bubble,
                    "alpha", 1f, 0f).setDuration(800L);
                alpha.addListener(new PanelHideListener(this));
                alpha.start();
            }
        }
    }

    // True when the tab manager's list holds this tab. onSomeCheck uses it to choose between its
    // two pages.
    boolean containsPage(Tab2 tab)
    {
        return OperaMainActivity.getTabManager(activity)
        .getTabList().contains(tab);
    }

    @Subscribe
    public final void onPanelVisibility(PanelEvent event)
{
        // OPEN maps to the opened callback, and both CLOSED and HIDDEN map to closed. Any other
        // mode is ignored.
        if(event.mode == PanelMode.OPEN)
        {
            OperaMainActivity.onPanelOpened(activity);
        }
        else if(event.mode == PanelMode.CLOSED || event.mode == PanelMode.HIDDEN)
        {
            OperaMainActivity.onPanelClosed(activity);
        }
    }

    @Subscribe
    public final void onAboutRequested(AboutRequestEvent event)
    {
        // Shows the About screen full screen under a fixed tag, then posts an empty ContentEvent.
        OperaMainActivity.showFragment(new AboutFragment(),
            FragmentMode
            .FULL_SCREEN, "AboutSettingsFragment");
        EventBus.post(ContentEvent.empty());
    }

    @Subscribe
    public final void onMenuOpen(MenuOpenEvent event)
{
        OperaMainActivity.openMenu(activity);
    }

    @Subscribe
    public final void onShowNewTabPage(SyncPromptEvent event)
{
        // Despite the method name, this opens the sync prompt fragment full screen through a
        // posted FragmentBase.
        EventBus.post(new FragmentBase(new
            SyncPromptFragment(), FragmentMode
            .FULL_SCREEN));
    }

    @Subscribe
    public final void onOpenAboutPage(DownloadSettingsEvent event)
{
        // Opens download settings full screen and then posts an empty ContentEvent, as the About
        // handler does.
        EventBus.post(new FragmentBase(new
            DownloadSettingsFragment(),
            FragmentMode
            .FULL_SCREEN));
        EventBus.post(ContentEvent.empty());
    }

    @Subscribe
    public final void onUrlChanged(UrlEvent event)
{
        // Every UrlEvent is opened as a UI-link navigation.
        OperaMainActivity.openUrl(activity,
            event.url, NavigationSource.UiLink);
    }

    @Subscribe
    public final void onShowOverlayFragment(AboutOverlayEvent event)
{
        // Adds the second About fragment over the overlay container with top-slide animations. The
        // back-stack entry lets Back remove it.
        FragmentTransaction transaction =
            activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.my_slide_in_top,
            R.anim.my_slide_out_bottom,
            R.anim.my_slide_in_top,
            R.anim.my_slide_out_bottom);
        transaction.add(R.id.overlay_container, new AboutFragment2());
        transaction.addToBackStack((String) null);
        transaction.commit();
        // Runs the commit synchronously, so the fragment is attached before this handler returns.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Subscribe
    public final void onShowDialog(ReloadRequest event)
{
        SavedFolderSettingsFragment
            savedFolderFragment
            = new SavedFolderSettingsFragment();
        // The request's listener is handed to the settings fragment before it is posted. The extra
        // int argument is passed through as given.
        savedFolderFragment.listener = event.listener;
        EventBus.post(new FragmentBase(savedFolderFragment,
            FragmentMode.FULL_SCREEN,
            4097));
    }

    @Subscribe
    public final void onSetProgress(ProgressEvent event)
{
        OperaMainActivity.setProgressValue(activity,
            event.value);
    }

    @Subscribe
    public final void onProgressChanged(LoadStateEvent event)
{
        // The load state is forwarded first. The omni bar title is then cleared whenever the
        // active tab is not loading, whatever tab sent the event.
        OperaMainActivity.setLoadState(activity,
            event.state);
        if(!OperaMainActivity.getTabManager(activity)
            .getActiveTab()
            .isLoading())
        {
            OperaMainActivity.getOmniBar(activity).setTitle("");
        }

        // State 3 is the one state that skips the progress-bar update.
        if(event.state != 3)
        {
            OperaMainActivity.updateProgressBar(activity);
        }
    }

    @Subscribe
    public final void onPermissionRequest(SyncResult result)
{
        // The offline case is checked only for logged-out users. Offline and logged out shows the
        // tips toast and stops there.
        if(!DeviceInfo.isNetworkConnected(
            activity.getApplicationContext()) &&
            !UserAccountManager.getInstance().isLoggedIn())
        {
            ThemedToast
                .makeText(activity,
                activity.getResources().getString(R.string.offline_sync_dialog_tips),
                0).show();
            return;
        }
        // Online but logged out, the login flow runs with a runnable that carries the result.
        // Logged in, whether online or offline, opens sync settings directly.
        if(!UserAccountManager.getInstance().isLoggedIn())
        {
            UserAccountManager.getInstance()
                .runIfLoggedIn(new SyncResultRunnable(this,
                result));
        }
        else
        {
            EventBus.post(new FragmentBase(new SyncSettingsFragment()
                , FragmentMode.FULL_SCREEN));
        }
    }

    @Subscribe
    public final void onSuggestionClicked(ItemHolder event)
{
        // Bookmark results are logged as "topurl". BookmarkItem suggestions get a label computed
        // below, and any other item type is not logged.
        if(event.item instanceof BookmarkResultItem)
        {
            EventLogger.logEventAsync(StatCategory.UI, true,
                UsageEvent2
                .SUGGESTION_RECORD
                .reportName, "topurl");
        }
        else
        {
            if(event.item instanceof BookmarkItem)
            {
                BookmarkItem bookmark = (BookmarkItem)event
                    .item;
                String iconUrl = bookmark.url;
                String s = "appstore";
                // The label defaults to "appstore" and is refined only when the URL equals the
                // original URL. REDIRECT then gives "rd" and APP gives the download tag for the
                // URL. If the URLs differ, "appstore" is logged.
                if(iconUrl.equals(bookmark.originalUrl))
                {
                    int kind = bookmark.type;
                    if(kind == SuggestionType.REDIRECT)
                    {
                        s = "rd";
                    }
                    else if(kind == SuggestionType.APP)
                    {
                        s = DownloadHelper.getDownloadTag(iconUrl);
                    }
                }
                EventLogger.logEventAsync(StatCategory.UI, true,
                    UsageEvent2
                    .SUGGESTION_RECORD
                    .reportName, s);
            }
        }
    }

    @Subscribe
    public final void onTabMenuOpened(TabMenuEvent event)
{
        // The open is logged only when the bottom bar should not be shown. The tab menu opens in
        // both cases.
        if(!OperaMainActivity.getBottomBar(activity).shouldShow())
        {
            EventLogger.logEvent(StatCategory.UI,
                UsageEvent2.TAB_MENU_OPEN, "bnbtm");
        }
        OperaMainActivity.openTabMenu(activity);
    }

    /** The bottom bar's tools are the left screen's: the start page shows that page (item type 4). */
    @Subscribe
    public final void onShowTools(ShowToolsEvent event)
{
        ((StartPageController) BrowserFragment.getDefaultHandler()).openPage(4);
    }

    @Subscribe
    public final void onFullscreenChange(DefaultFlags event)
{
        // With the fullscreen setting on, this can only hide the toolbar: it stays visible only if
        // it was visible and the event says not visible. If the setting is off, the event is
        // ignored.
        if(SettingsManager.getInstance().isSettingOn("fullscreen"))
        {
            OperaMainActivity.setToolbarVisible(activity,
                OperaMainActivity.isToolbarVisible(activity) && !event.visible,
                false);
        }
    }

    @Subscribe
    public final void onStatusUpdate(StatusUpdateEvent event)
{
        // Forwards every status update to the activity.
        OperaMainActivity.updateStatus(activity);
    }

    @Subscribe
    public final void onSetFlag(IntBox event)
{
        // The boxed int is applied as the activity's display mode.
        OperaMainActivity.setDisplayMode(activity,
            event.value);
    }

    @Subscribe
    public final void onSetFlagD(BooleanBox event)
{
        // The boxed boolean is applied as the dimmed flag.
        OperaMainActivity.setDimmed(activity,
            event.value);
    }

    @Subscribe
    public final void onSetFlagG(IntHolder event)
{
        // The held int is applied as the top margin.
        OperaMainActivity.setTopMargin(activity,
            event.value);
    }

    @Subscribe
    public final void onTripleUpdate(ScaleFlags event)
{
        // Passes scale, visibility and the animation flag to applyScale unchanged.
        OperaMainActivity.applyScale(activity,
            event.scale, event.visible,
            event.animated);
    }

    @Subscribe
    public final void onRefreshRequested(RefreshRequestEvent event)
{
        OperaMainActivity.refreshPage(activity);
    }

    @Subscribe
    public final void onLoadState(BookmarkFragmentEvent event)
{
        // An active event stores its fragment as the current bookmark fragment. An inactive one
        // clears it to null, whatever fragment it carries.
        if(event.active)
        {
            OperaMainActivity.setBookmarkFragment(activity,
                event.fragment);
        }
        else
        {
            OperaMainActivity.setBookmarkFragment(activity,
                null);
        }
    }

    @Subscribe
    public final void onSwitchPanel(PanelSwitchEvent event)
{
        // Re-posts the request as a separate show or hide event for the panel's own subscribers.
        if(event.show)
        {
            EventBus.post(new PanelShowEvent());
        }
        else
        {
            EventBus.post(new PanelHideEvent());
        }
    }

    @Subscribe
    public final void onSetMode(LabelEntry event)
{
        // Only the HIDDEN position resets the panel container to NORMAL. Other positions leave the
        // mode alone.
        if(event.position == PanelPosition.HIDDEN)
        {
            OperaMainActivity.getPanelContainer(activity).setMode
                (PanelLayout.NORMAL);
        }
    }


    @Subscribe
    public final void onCompressionChanged(ReadOnlyFlag event)
{
        // The event changes fullscreen mode only when the fullscreen setting is off, so the user's
        // setting takes priority.
        if(!SettingsManager.getInstance().isSettingOn("fullscreen"))
        {
            OperaMainActivity.setFullscreenMode(activity,
                event.enabled);
        }
    }

    @Subscribe
    public final void onFocusAndClose(PagingStep event)
{
        // Hides the keyboard for the focused view before the overlays are dismissed.
        SoftInputHelper
            .hideSoftInputForView(activity
            .getCurrentFocus());
        activity.dismissOverlays(null, true);
    }

    @Subscribe
    public final void onTabRemoved(TabHolder event)
{
        // After closing the tab, its tracker entry is removed so the map keeps nothing for closed
        // tabs.
        OperaMainActivity.closeTab(activity,
            event.tab);
        tabTracker.progressByUrl
            .remove(event.tab);
    }

    @Subscribe
    public final void onFullscreenExit(MutableBoolean event)
{
        // A false value re-applies fullscreen, but only while the fullscreen setting is on.
        if(SettingsManager.getInstance().isSettingOn("fullscreen"))
        {
            if(!event.value)
            {
                activity.updateFullscreen(true, true, true);
            }
        }
    }

    @Subscribe
    public final void onRefreshMenu(MenuInvalidateEvent event)
{
        // Asks the activity to rebuild its menu.
        activity.invalidateMenu();
    }

    @Subscribe
    public final void onShowToast(ToastEvent event)
{
        // Shows the event's message as a themed toast with duration flag 0.
        ThemedToast
            .makeText(activity, event.message, 0)
            .show();
    }

    @Subscribe
    public final void onPageStarted(TabOpenedEvent event)
{
        // A visible find bar is closed before the new page's state is applied.
        if(OperaMainActivity.getFindBar(activity) != null && OperaMainActivity.getFindBar(activity)
            .getVisibility() == View.VISIBLE)
        {
            OperaMainActivity.getFindBar(activity).closeSearch();
        }
        OperaMainActivity.dismissPopups(activity);
        // Forced update: it resets the tracker and runs the full refresh.
        applyPageState(event.tab, true);
        if(OperaMainActivity.getBottomBar(
            activity) != null)
        {
            // The bottom bar ignores fullscreen while the active tab, not necessarily the event's
            // tab, is on the start page.
            OperaMainActivity.getBottomBar(activity)
                .setIgnoreFullsceen(UrlUtils
                .isStartPage(OperaMainActivity.getTabManager(activity)
                .getActiveTab()
                .getCurrentUrl()));
            OperaMainActivity.getBottomBar(activity).updateButtons();
        }

        if(OperaMainActivity.getTopBar(activity) != null)
        {
            OperaMainActivity.updateToolbar(activity);
        }

        OperaMainActivity.onTabUpdated(activity,
            event.tab);
        // The favicon is sent only while the event's tab is loading the start page; otherwise null
        // is sent. This class's own onFullscreenRefresh also subscribes to DrawableHolder.
        boolean isStartPage = UrlUtils
            .isStartPage(event.tab.getCurrentUrl()) && event
            .tab.isLoading();
        EventBus.post(new DrawableHolder(isStartPage,
            isStartPage ? event.tab
            .getFavicon() : null));
        OperaMainActivity.setPreloadState(activity,
            PreloadState.DONE);
        // Preloading is marked done, then a ClearHistoryEvent is posted with a null first
        // argument.
        EventBus.post(new ClearHistoryEvent(null, true));
    }

    // Writes the tab count into the count label. The label must be a TextView, which is asserted
    // when assertions are on.
    @Subscribe
    public final void onCountUpdate(TabCountChangedEvent event)
{
        View view = activity.findViewById(R.id.count_label);
        if(!assertionsOff && !(view instanceof TextView))
        {
            throw new AssertionError();
        }
        ((TextView)view).setText("" + event.count);
    }

    @Subscribe
    public final void onShowMenuDialog(DownloadErrorEvent event)
{
        // The error toast is created once, stored on the activity, and re-shown on later errors.
        if(OperaMainActivity.getErrorToast(activity) == null)
        {
            OperaMainActivity.setErrorToast(activity,
                ThemedToast
                .makeText(activity,
                R.string.ad_menu_download_error,
                0));
        }
        OperaMainActivity.getErrorToast(activity).show();
    }

    @Subscribe
    public final void onScrollUpdate(DoubleValueEvent event)
{
        if(event.tab.isActive())
        {
            ProgressBarAnimator tracker =
                this.tabTracker;
            double value = event
                .value;
        }
    }

    // Ignored unless the tab is active. The non-forced refresh keeps the tracker's current
    // progress.
    @Subscribe
    public final void onPageVisible(BooleanValueEvent event)
{
        if(event.tab.isActive())
        {
            refreshPage(event.tab, false);
            // onPageRevealed runs only when the flag is false and the tab already has a title.
            if(!event
                .value && event.tab.getCurrentTitle() != null)
            {
                OperaMainActivity.onPageRevealed(activity);
            }

            if(SettingsManager.getInstance().isSettingOn("fullscreen"))
            {
                // In fullscreen, a visible toolbar is set visible again with animation. A hidden
                // one makes fullscreen re-apply.
                if(OperaMainActivity.isToolbarVisible(activity))
                {
                    OperaMainActivity.setToolbarVisible(activity,
                        OperaMainActivity.isToolbarVisible(activity),
                        true);
                }
                else
                {
                    activity.updateFullscreen(true,
                        true, true);
                }
            }
        }
    }

    @Subscribe
    public final void onPageLoaded(VisibilityEvent event)
{
        // Popups are dismissed for any tab's load, while page state and favicon clearing apply
        // only to the active tab.
        OperaMainActivity.dismissPopups(activity);
        if(event.tab.isActive())
        {
            applyPageState(event.tab, false);
            OperaMainActivity.onTabUpdated(activity,
                event.tab);
            EventBus.post(new DrawableHolder(false, null));
        }

        if(OperaMainActivity.getBottomBar(
            activity) != null)
        {
            // Like onPageStarted, this uses the active tab's URL rather than the event's tab.
            OperaMainActivity.getBottomBar(activity)
                .setIgnoreFullsceen(UrlUtils
                .isStartPage(OperaMainActivity.getTabManager(activity)
                .getActiveTab()
                .getCurrentUrl()));
            OperaMainActivity.getBottomBar(activity).updateButtons();
        }

        // A visit is counted for any non-private tab off the local schemes, active or not.
        if(!event.tab.isPrivate() && !PortalUrls
            .isLocalScheme(event.tab
            .getCurrentUrl()))
        {
            OperaMainActivity.onPageVisited(activity);
            EventLogger.logBackendEvent(StatCategory.UI,
                UsageEvent2.VISITS
                .reportName);
        }
    }

    @Subscribe
    public final void onDismissOverlay(ForwardEvent event)
{
        // Forward navigation closes popups.
        OperaMainActivity.dismissPopups(activity);
    }

    @Subscribe
    public final void onUpdateMode(ToggleEvent2 event)
{
        // Security state and URL changes from background tabs are ignored, so only the active tab
        // drives the omni bar.
        if(event.tab.isActive())
        {
            setSecureState(event.value);
        }
    }

    @Subscribe
    public final void onPageSelected(StringBooleanEvent event)
{
        if(event.tab.isActive())
        {
            OperaMainActivity.onTabUpdated(activity,
                event.tab);
        }
    }

    @Subscribe
    public final void onUpdateFlagB(StringEvent event)
{
        // Only the active tab's text reaches the omni bar, and setUrlText still skips it during
        // search mode.
        if(event.tab.isActive())
        {
            setUrlText(event.text);
        }
    }

    @Subscribe
    public final void onShowTrafficStats(TrafficStatsEvent event)
{
        // Opens traffic statistics full screen under its own tag.
        OperaMainActivity.showFragment(new TrafficStatisticFragment(),
            FragmentMode
            .FULL_SCREEN, "TrafficStatisticFragment");
    }

    @Subscribe
    public final void onSpecialTabClosed(BubbleHolder event)
{
        // Hides the shown bubble only if it is the event's bubble; any other bubble stays.
        if(OperaMainActivity.getShownBubble(activity) == event.bubble)
        {
            OperaMainActivity.hideShownBubble(activity);
        }
    }

    @Subscribe
    public final void onLoadInitialState(SplashEvent event)
{
        // When the guide is active, a new token marks it in progress, the guide state is saved,
        // the view state becomes STARTED, and any pending update or dialog is shown.
        if(OperaMainActivity.isGuideActive(activity))
        {
            OperaMainActivity.setGuideToken(activity,
                new Object());
            OperaMainActivity.saveGuideState(activity,
                OperaMainActivity.getGuideState(activity));
            OperaMainActivity.setViewState(activity,
                ViewStateFlags.STARTED);
            if(OperaMainActivity.hasPendingUpdate(activity)
                || OperaMainActivity.hasPendingDialog(activity))
            {
                OperaMainActivity.showPendingDialogs(activity);
            }
        }
        // These run on every splash event in this order: UI setup, session restore, startup
        // intent, finish callback.
        OperaMainActivity.initUi(activity);
        OperaMainActivity.restoreSession(activity);
        OperaMainActivity.handleStartupIntent(activity,
            OperaMainActivity.getStartupIntent(activity));
        OperaMainActivity.onStartupFinished(activity);
    }

    @Subscribe
    public final void onApkCheck(SelectableItem event)
{
        // Only a selected item is checked. Its file name is guessed from its kind and MIME type,
        // and an existing file produces a toast.
        if(event.selected)
        {
            DownloadItem download = event.item;
            if(DownloadHelper.isDownloaded(DownloadHelper
                .guessFileName(null, download
                .getKind(), download
                .getMimeType())))
            {
                DownloadHelper.showToast(R.string.ask_already_downloaded);
            }
        }
    }

    @Subscribe
    public final void onShowDownloadToast(DownloadEvent event)
{
        // Either creates the reusable toast or resets its text, then shows it.
        if(toast == null)
        {
            toast = ThemedToast
                .makeText(activity, R.string.default_download_message, 0);
        }
        else
        {
            toast.setText(R.string.default_download_message);
        }
        toast.show();
    }

    @Subscribe
    public final void onDownloadRemoved(DownloadRemovedEvent event)
{
        ((NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel
            ("download_completed",
            event.download
            .hashCode());
        // Only completed downloads have a file to rescan. A missing file skips the scan.
        if(DownloadState.COMPLETED == event
            .download
            .getState())
        {
            File file = event.download.getFile();
            String absolutePath = null;
            if(file != null)
            {
                absolutePath = file.getAbsolutePath();
            }

            if(absolutePath != null)
            {
                CommonUtils.scanMediaFile(activity.getBaseContext(),
                    absolutePath);
            }
        }
    }

    @Subscribe
    public final void onDownloadCompleted(DownloadPositionEvent event)
{
        // Acts only when the reported position equals COMPLETED.
        if(event.position == DownloadState.COMPLETED)
        {
            File file1 = event.download.getFile();
            if(file1 != null)
            {
                String absolutePath = file1.getAbsolutePath();
                if(absolutePath != null)
                {
                    CommonUtils
                        .scanMediaFile(activity.getBaseContext(), absolutePath);
                }
                // addCompletedDownload exists from API 12, so older devices skip registering with
                // the system download manager.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
                {
                    DownloadManager downloadManager =
                        (DownloadManager)this.activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    File completedFile = event.download.getFile();
                    if(downloadManager != null && completedFile != null)
                    {
                        String title = event.download.getName();
                        // The description is the host of the download's kind parsed as a URI. A
                        // kind with no host gives an empty description and skips registration.
                        String description =
                            Uri.parse(event.download.getKind())
                            .getHost();
                        String mimeType =
                            event.download.getMimeType();
                        String fileName =
                            completedFile.getPath();
                        long fileLength =
                            completedFile.length();
                        // Every field must be non-empty and the file longer than zero bytes. Any
                        // RuntimeException from the system call is swallowed, so the APK check
                        // below still runs.
                        if(!TextUtils
                            .isEmpty(title) &&
                            !TextUtils.isEmpty(description) &&
                            !TextUtils.isEmpty(mimeType) &&
                            !TextUtils.isEmpty(fileName) &&
                            fileLength > 0)
                        {
                            try
                            {
                                downloadManager.addCompletedDownload(title, description, true, mimeType,
                                    fileName, fileLength, true);
                            }
                            catch(RuntimeException ignore)
                            {
                            }
                        }
                    }
                }

                try
                {
                    // Completed APK files from the game center are opened straight away. Any
                    // exception here is swallowed.
                    file1 = event.download.getFile();
                    if(file1 != null && "apk".equalsIgnoreCase
                        (FileUtils.getExtensionWithoutDot(file1)))
                    {
                        DownloadItem download = event.download;
                        if(GameCenterPlugin.isGameCenterDownload(download))
                        {
                            download.open();
                        }
                    }
                }
                catch(Exception ignore)
                {
                }
            }
        }
    }

    @Subscribe
    public final void onAnimateSpawnToTab(ViewHolder2 event)
{
        // Flips the view and shrinks it to an eighth while moving it toward the bottom-right
        // corner, then fades it out.
        View view = event.view;
        hideBubble(true);
        int bubblePaddingBottom = activity.getResources().getDimensionPixelSize
            (R.dimen.tip_padding_bottom_shadow);
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        // The final size is one eighth of the view, which matches the 0.125 scale below.
        float finalWidth = (float)viewWidth / 8F;
        float finalHeight = (float)viewHeight / 8F;
        int toAddOffsetX = 50;
        int toAddOffsetY = 50;
        ViewGroup viewGroup = (ViewGroup)view.getParent();
        // maxHeight receives the screen width and maxWidth the screen height. Below they are used
        // as the horizontal and vertical limits.
        int maxHeight = DeviceInfo
            .getScreenWidth(activity);
        int maxWidth = DeviceInfo
            .getScreenHeight(activity);
        if(!assertionsOff && viewGroup == null)
        {
            throw new AssertionError();
        }
        int[] loc = new int[2];
        viewGroup.getLocationOnScreen(loc);
        // Scaling happens around the view's centre, so its visible left edge is x plus (viewWidth
        // - finalWidth)/2. With a screen width of 1080, a view 800 wide and a parent at x 0,
        // finalWidth is 100 and finalX is 1080-100-50-350 = 580. The visible left edge is then 930
        // and the right edge 1030, 50 px from the screen edge.
        float finalX = ((float)maxHeight - finalWidth - (float)toAddOffsetX - ((float)viewWidth - finalWidth) / 2F) - (float)loc[0];

        // Same offset, vertically, also less the bubble's bottom padding. The result is relative
        // to the parent's screen position.
        float finalY = ((float)maxWidth - (float)bubblePaddingBottom - finalHeight - (float)toAddOffsetY - ((float)viewHeight - finalHeight) / 2F) - (float)loc[1];
        // Timings are staggered so every animator ends at 700 ms: rotation 0–500, position
        // 200–700, scale 100–700, fade 50–700.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotationY", 0f,
            180f).setDuration(500L);
        rotation.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "x", IoUtils.getX(view),
            finalX).setDuration(500L);
        x.setStartDelay(200L);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "y", IoUtils.getY(view),
            finalY).setDuration(500L);
        y.setStartDelay(200L);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.125f).setDuration(600L);
        scaleX.setStartDelay(100L);
        scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.125f).setDuration(600L);
        scaleY.setStartDelay(100L);
        scaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(650L);
        alpha.setStartDelay(50L);
        AnimatorSet animatorSetCompat = new AnimatorSet();
        animatorSetCompat.playTogether(rotation, x, y, scaleX, scaleY, alpha);
        animatorSetCompat.addListener(new DownloadConfirmListener(this));
        animatorSetCompat.start();
        // Runs 600 ms in, before the animation ends, with the screen limits and final size needed
        // to place the anchor rect.
        OperaMainActivity.getHandler(activity)
            .postDelayed(new
            AnchorRectRunnable(this,
            maxHeight, finalWidth, maxWidth,
            bubblePaddingBottom,
            finalHeight),
            600L);
    }

    @Subscribe
    public final void onShowSnackbar(DownloadTaskItem event)
{
        // Shows the download snackbar with the cancel message for the task.
        OperaMainActivity.showDownloadSnackbar(activity,
            event.task, R.string.download_cancel_message);
    }

    @Subscribe
    public final void onOpenTabFromUrl(SettingsHolder event)
{
        // Does nothing while a dialog is showing. Otherwise overlays are dismissed before the
        // night-mode login dialog opens.
        if(!OperaMainActivity.getDialogState(activity).showing)
        {
            activity.dismissOverlays(null, true);
            activity.showDialog
                (NightModeLoginDialog.create(event
                .settings));
        }
    }

    @Subscribe
    public final void onActionUrl(ActionUrlEvent event)
{
        // The saved-pages action hides the browser, opens saved pages for the active tab and logs
        // the entry. The feedback action posts FeedbackEvent, which onShowFeedback handles. Other
        // URLs are ignored.
        if("action://savedpages".equals(event
            .entry
            .getUrl()))
        {
            activity.setBrowserVisible(false);
            EventBus.post(new FragmentBase(SavedPagesFragment
                .newInstance(OperaMainActivity.getTabManager(activity).getActiveTab())));
            EventLogger.logEvent(StatCategory.UI,
                UsageEvent2.SAVEDPAGE_ENTRY
                .reportName);
        }
        else if("action://feedback"
            .equals(event
            .entry.getUrl()))
        {
            EventBus.post(new FeedbackEvent());
        }
    }

    @Subscribe
    public final void onNewTabRequest(ActionRequest event)
{
        // Logs the favorite whether it opens now or later.
        recordFavActivated(event.favorite
            .getId());
        // While the active tab is loading, loading is stopped first. The open is then posted to
        // the UI thread with the event, so it runs after this handler returns.
        if(OperaMainActivity.getTabManager(activity).getActiveTab().isLoading())
        {
            activity.stopLoading();
            ThreadUtils
                .postOnUiThread(new ActivityActionRunnable
                (this, event));
        }
        else
        {
            OperaMainActivity.openFavorite(activity, OperaMainActivity
                .getFavoriteUrl(event.favorite), event.favorite);
        }
    }

    @Subscribe
    public final void onShowFavoritePopup(FolderRefreshTask event)
{
        recordFavActivated(event.folder.getId());

        // Legacy folders open as a bookmark fragment in the top container with top slides. Other
        // folders open in a popup container with bottom slides.
        if(event.folder instanceof LegacyBookmarkFolderItem)
        {
            BookmarkFragment legacyFragment = new BookmarkFragment();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.my_slide_in_top,
                R.anim.my_slide_out_bottom,
                R.anim.my_slide_in_top,
                R.anim.my_slide_out_bottom);
            transaction.add(R.id.bookmark_legacy_container_top,
                legacyFragment);
            transaction.addToBackStack((String) null);
            transaction.commit();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        else
        {
            FavoriteFolderFragment folderFragment = FavoriteFolderFragment.newInstance
                (event.folder.getId());
            // The popup is given the activity's blur-background preference.
            folderFragment.setVisible(OperaMainActivity.shouldBlurBackground
                (activity));
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_bottom,
                R.anim.slide_out_bottom,
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom);
            transaction.add(R.id.bookmark_popup_container,
                folderFragment);
            // A named back-stack entry, which FragmentManager can pop by this name.
            transaction.addToBackStack("favorite_folder_popup");
            transaction.commit();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Subscribe
    public final void onRemoveFromOverlay(OverlayRemovedEvent event)
{
        // Removal expects an overlay listener set by onAddOverlayColor. The one listener is
        // removed from both the content and toolbar frames and then cleared, so a later add passes
        // its own check.
        if(!assertionsOff && OperaMainActivity.getOverlayListener(activity) == null)
        {
            throw new AssertionError();
        }
        OperaMainActivity.getContentFrame(activity)
            .removeLayer(OperaMainActivity.getOverlayListener(activity), false);
        OperaMainActivity.getToolbarFrame(activity)
            .removeLayer(OperaMainActivity.getOverlayListener(activity), false);
        OperaMainActivity.setOverlayListener(activity,
            null);
    }

    @Subscribe
    public final void onAddOverlayColor(OverlayAddedEvent event)
{
        // Adding expects no current overlay. One listener is created and shares the same colour
        // layer on both frames.
        if(!assertionsOff && OperaMainActivity.getOverlayListener(activity) != null)
        {
            throw new AssertionError();
        }
        OperaMainActivity.setOverlayListener(activity,
            new SyncCompleteListener(this));
        int color = activity.getResources()
            .getColor(R.color.ime_overlay_bg);
        OperaMainActivity.getContentFrame(activity)
            .showLayerColor(OperaMainActivity.getOverlayListener(activity), color);
        OperaMainActivity.getToolbarFrame(activity)
            .showLayerColor(OperaMainActivity
            .getOverlayListener(activity), color);
    }

    @Subscribe
    public final void onShowDialogB(FolderToggleEvent event)
{
        // Opens the event's folder through the activity.
        OperaMainActivity.showFolder(activity,
            event.folder);
    }

    @Subscribe
    public final void onOpenSavedPage(FolderHolder event)
{
        OperaMainActivity.getTabManager(activity)
            .getActiveTab().openUrlWithSource("file://" + event.folder.getPath(),
            NavigationSource
            .SavedPage);
    }

    @Subscribe
    public final void onShowFeedback(FeedbackEvent event)
{
        // The feedback fragment is created once and kept on the activity. If it is already added,
        // the handler returns, since adding an added fragment makes FragmentManager throw.
        if(OperaMainActivity.getFeedbackFragment(activity) == null)
        {
            OperaMainActivity.setFeedbackFragment(activity,
                new FeedbackFragment());
        }
        else if(OperaMainActivity
            .getFeedbackFragment(activity)
            .isAdded())
        {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.my_slide_in_top,
            R.anim.my_slide_out_bottom,
            R.anim.my_slide_in_top,
            R.anim.my_slide_out_bottom);
        transaction.add(R.id.overlay_container, OperaMainActivity.getFeedbackFragment
            (activity));
        transaction.addToBackStack((String) null);
        transaction.commit();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Subscribe
    public final void onShowSnackbarMsg(DownloadEvent2 event)
{
        OperaMainActivity.showDownloadSnackbar(activity,
            event.download, R.string.mm_download_message);
    }

    @Subscribe
    public final void onSetVisible(ToggleEvent3 event)
{
        // Shows or hides the dim view according to the flag.
        OperaMainActivity.getDimView(activity)
            .setVisibility(event.enabled ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public final void onShowLongTextEdit(LongTextEditEvent event)
{
        // The stub is inflated only on first use, because a ViewStub can inflate once. Later calls
        // reuse the stored view.
        if(OperaMainActivity.getLongTextEditView(activity) == null)
        {
            ViewStub stub = (ViewStub)activity.findViewById
                (R.id.long_text_edit_stub);
            OperaMainActivity.setLongTextEditView(activity,
                (LongTextEditView)stub.inflate());
        }
        LongTextEditView view = OperaMainActivity.getLongTextEditView(activity);
        // The view starts one parent-height below its place and slides to 0 over 200 ms, with its
        // alpha dipping to 0.5 and back.
        int innerHeight = ((ViewGroup)view.getParent()).getHeight();
        AnimatorSet animatorSetCompat = new AnimatorSet();
        ObjectAnimator anim1 =
            ObjectAnimator.ofFloat(view, "translationY",
            innerHeight, 0f);
        ObjectAnimator anim2 =
            ObjectAnimator.ofFloat(view, "alpha",
            1f, 0.5f, 1f);
        animatorSetCompat.playTogether(anim1, anim2);
        animatorSetCompat.setDuration(200L).start();
        animatorSetCompat.addListener(new LongTextEditInvalidator(view));
        // Made visible and focused right after the animation starts.
        view.setVisibility(View.VISIBLE);
        view.editText.requestFocus();
    }

    @Subscribe
    public final void onLongTextUpdate(StringPair2 event)
{
        // Applies only while the editor exists and is visible; otherwise the update is dropped.
        if(OperaMainActivity.getLongTextEditView(activity) != null && OperaMainActivity.getLongTextEditView(activity)
            .getVisibility() == View.VISIBLE)
        {
            LongTextEditView view =
                OperaMainActivity.getLongTextEditView(activity);
            String text = event.key;
            String type = event.value;

            // Only bit 0x80 is toggled and other input-type bits are kept. "password" turns 0x01
            // into 0x81, and any other type turns 0x81 back into 0x01.
            int i = view.editText.getInputType();
            if("password".equals(type))
            {
                i |= 0x80;
            }
            else
            {
                i &= ~0x80;
            }
            view.editText.setInputType(i);
            view.editText.setText(text);
            // Places the cursor after the new text.
            Selection.setSelection(view.editText.getText(), text.length());
        }
    }

    @Subscribe
    public final void onLongTextHidden(LongTextEditHiddenEvent event)
{
        // Forwards the editor-hidden notice to the activity.
        OperaMainActivity.onLongTextEditHidden(activity);
    }

    @Subscribe
    public final void onCaptureRequest(CaptureRequestEvent event)
{
        // Saves data-usage counters with the activity as context.
        DataUsageTracker.getInstance().save(activity);
    }

    @Subscribe
    public final void onClearOverlay(EnabledFlag event)
{
        // The night session timer is ended and restarted before the flag is applied to the overlay
        // container.
        UsageTimeTracker.endNightSession();
        UsageTimeTracker.startNightSession();
        StateConstants.applyTo
            (activity.findViewById
            (R.id.overlay_container),
            event.enabled);
    }

    @Subscribe
    public final void onShareTo(KeyValue event)
{
        final String name = event.name;
        // A null name is asserted against, since it is compared and logged below.
        if(!assertionsOff && name == null)
        {
            throw new AssertionError();
        }
        if("web_page".equals(name))
        {
            // Web-page shares log only the host of the value, as a JSON object keyed by the name.
            // A null value or one without a host logs nothing, and a JSONException is ignored.
            String host = event.value == null ? "" : Uri
                .parse(event.value).getHost();
            if(!TextUtils.isEmpty(host))
            {
                try
                {
                    JSONObject metadata = new JSONObject();
                    metadata.put(name, host);
                    EventLogger.logEventAsync(StatCategory.UI, true,
                        UsageEvent2
                        .SHARE_INVOKE.reportName,
                        metadata);
                }
                catch(JSONException ignored)
                {
                }
            }
        }
        else
        {
            // Any other share target is logged by name alone.
            EventLogger.logEventAsync(StatCategory.UI, true,
                UsageEvent2
                .SHARE_INVOKE.reportName,
                name);
        }
    }

    @Subscribe
    public final void onOmniBarUpdate(ContentRecord event)
{
        // The price button is shown only for the active source at TOP priority with entries. Any
        // other event, including one from a background tab, clears the data and hides it.
        if(event.source.isActive() && event.priority == ContentPriority.TOP && !event.entries.isEmpty())
        {
            OmniBar bar = OperaMainActivity.getOmniBar(activity);
            bar.priceButtonEnabled = true;
            bar.priceEntries = event.entries;
            bar.priceProvider = event.category;
            // Whole-price mode is computed from the stored entries.
            bar.wholePrices = OmniBar.hasWholePrices(bar.priceEntries);
            bar.showPriceButton(true);
        }
        else
        {
            OmniBar bar = OperaMainActivity.getOmniBar(activity);
            bar.priceButtonEnabled = false;
            bar.priceEntries = null;
            bar.priceProvider = null;
            bar.hidePriceButton(true);
        }
    }

    @Subscribe
    public final void onShowDialogArgs(SavePageAction event)
{
        // Opens the save-page dialog with the event's page and title.
        OperaMainActivity.showSavePageDialog(activity,
            event.page, event.title);
    }

    @Subscribe
    public final void onSomeOpen(SavedPageUiRef event)
{
        // Opens the saved page the event refers to.
        OperaMainActivity.openSavedPage(activity,
            event.ui);
    }

    @Subscribe
    public final void onOpenUrlWithFlag(PathPair event)
{
        // Passes both path values to openPath unchanged.
        OperaMainActivity.openPath(activity,
            event.first, event.second);
    }

    @Subscribe
    public final void onOmniBarShown(SearchScopeChangedEvent event)
{
        // Acts only in search mode and only when the scope moved to the omni bar: search is
        // cancelled and then the omni bar is restored.
        if(activity.isSearchMode() && event
            .scope == SearchScope
            .OMNI_BAR)
        {
            OperaMainActivity.cancelSearch(activity);
            OperaMainActivity.restoreOmniBar(activity);
        }
    }


    @Subscribe
    public final void onNoopUpdate(DefaultSearchIdEvent event)
{
        OperaMainActivity activity = this.activity;
        String searchId = event.searchId;
    }

    @Subscribe
    public final void onShowSettingsDialog(SearchEnginePopupEvent event)
{
        // Adds the search-engine popup with bottom slides and a back-stack entry, and commits
        // synchronously.
        PopupSearchEngineFragment searchFragment = new PopupSearchEngineFragment();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations
            (R.anim.slide_in_bottom, R.anim.slide_out_bottom,
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom);
        transaction.add
            (R.id.popup_search_engine_container,
            searchFragment);
        transaction.addToBackStack((String) null);
        transaction.commit();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Subscribe
    public final void onForward(NamedValue2 event)
{
        // Passes name and value to the activity unchanged.
        activity.applyNamedValue(event.name,
            event.value);
    }

    @Subscribe
    public final void onOmniLoaded(OmniLoadedEvent event)
{
        // Stops loading only if the active tab is loading.
        if(OperaMainActivity.getTabManager(activity).getActiveTab().isLoading())
        {
            activity.stopLoading();
        }
    }

    @Subscribe
    public final void onSettingChanged(TextEvent event)
{
        // Dispatches on the changed setting key; unknown keys do nothing.
        if(event.text.equals("compression"))
        {
            android.content.Context context = activity.getBaseContext();
            // The compression state is written as "compress" or "normal" to shared preferences,
            // then the browsing timer restarts.
            String mode = SettingsManager.getInstance().isSettingOn("compression") ?
                "compress" :
                "normal";
            context.getSharedPreferences("oupeng_pushed_notification_prefs", 4).edit().putString
                ("browserMode", mode).apply();
            UsageTimeTracker.endBrowsing();
            UsageTimeTracker.startBrowsing();
        }
        else if(event.text.equals("screen_rotation"))
        {
            OperaMainActivity.applyScreenOrientation(activity);
            ScreenRotation orientation = SettingsManager.getInstance().getScreenRotation();
            // The orientation label defaults to "landscape" and is replaced for follow-system and
            // forced-portrait.
            String label = "landscape";
            if(orientation == ScreenRotation.SCREEN_ROTATION_FOLLOW_SYSTEM)
            {
                label = "system";
            }
            else if(orientation == ScreenRotation.SCREEN_ROTATION_FORCE_PORTRAIT)
            {
                label = "portrait";
            }
            EventLogger.logEvent(StatCategory.UI, 2131361880, label);
        }


        else if(event.text.equals("image_mode"))
        {
            ImageQuality mode = SettingsManager.getInstance().getImageMode();
            // Low, medium and high log "normal", "clarity" and "hd". Any other quality logs
            // nothing.
            if(mode == ImageQuality.LOW)
            {
                EventLogger.logEvent(StatCategory.UI, 2131362658, "normal");
            }
            else if(mode == ImageQuality.MEDIUM)
            {
                EventLogger.logEvent(StatCategory.UI, 2131362658, "clarity");
            }
            else if(mode == ImageQuality.HIGH)
            {
                EventLogger.logEvent(StatCategory.UI, 2131362658, "hd");
            }
        }
        else
        {
            if(event.text.equals("use_ssr"))
            {
                // Server-side rendering turns on for any non-zero stored value.
                AppModule.engine.renderer.setUseServerSideRendering(SettingsManager.getInstance().getIntValue(event.text)
                    != 0);
                return;
            }
            if(event.text.equals("load_images"))
            {
                AppModule.engine.onLoadImagesChanged();
                return;
            }
            if(event.text.equals("font_size_index"))
            {
                AppModule.engine.setFontSizeIndex(SettingsManager.getInstance()
                    .getIntValue("font_size_index"));
                return;
            }
            if(event.text.equals("private_mode"))
            {
                boolean on = SettingsManager.getInstance().isSettingOn("private_mode");
                activity.dismissOverlays(null, true);
                // When private mode is turned off, a session with one tab holding one entry and a
                // blank page just leaves private mode. Otherwise the private tabs are closed.
                if(!on)
                {
                    if(OperaMainActivity.getTabManager(activity).getTabCount() == 1 && OperaMainActivity.getTabManager
                        (activity)
                        .getActiveTab()
                        .getTabList()
                        .getCount() == 1 && OperaMainActivity.getTabManager(activity).getActiveTab().isBlank())
                    {
                        OperaMainActivity.setPrivateMode(activity, false);
                        return;
                    }
                    OperaMainActivity.closePrivateTabs(activity);
                    return;
                }
                OperaMainActivity.setPrivateMode(activity, true);
                return;
            }
            if(event.text.equals("click_paging_up_down"))
            {
                // The paging tips are shown once: only when paging is on and the has-used flag is
                // unset. The flag is then stored as true.
                if(SettingsManager.getInstance().isSettingOn(
                    "click_paging_up_down") && !SettingsManager.getInstance()
                    .isSettingOn("has_used_click_paging"))
                {
                    android.view.View view = ((ViewStub)activity.findViewById(R.id.view_stub_click_paging_up_down_tips)).inflate();
                    view.setOnClickListener(new HideViewClickListener(this));
                    view.setVisibility(android.view.View.VISIBLE);
                    view.requestFocus();
                    SettingsManager.getInstance().setBoolean("has_used_click_paging", true);
                }
                return;
            }
            if(event.text.equals("navigation_bar_placement"))
            {
                // Applies the new placement, then logs the event with the label "bottom".
                OperaMainActivity.applyNavigationBarPlacement(activity);
                SettingsManager.getInstance();
                SettingsManager.getNavigationBarPlacement();
                EventLogger.logEvent(StatCategory.UI, 2131361901,
                    "bottom");
                return;
            }
            if(event.text.equals("user_agent"))
            {
                // Logs the name of the user-agent enum value.
                EventLogger
                    .logEvent(StatCategory.UI, 2131361900,
                    SettingsManager.getInstance()
                    .getUserAgent()
                    .name());
                return;
            }
            if(event.text.equals("fullscreen"))
            {
                // Re-reads the fullscreen setting and applies it.
                OperaMainActivity.setFullscreenMode(activity, SettingsManager.getInstance().isSettingOn("fullscreen"));
                return;
            }
            if("clipboard_search".equals(event.text))
            {
                OperaMainActivity activity = this.activity;
                // The ongoing service starts or stops clipboard search as the setting says.
                activity.startService(new Intent(activity, WeatherAndSearchService.class)
                    .putExtra("startClipboardSearch", SettingsManager.getInstance().isSettingOn("clipboard_search")));
                return;
            }
            else
            {
                return;
            }
        }
    }

    @Subscribe
    public final void onOpenStartPage(ShareData2 event)
{
        // Skipped while a dialog is showing or when both text and URI are missing. The dialog body
        // is the text, or the extra when the text is empty.
        if(!OperaMainActivity.getDialogState(activity).showing)
        {
            if(!TextUtils.isEmpty(event.text) || event.uri != null)
            {
                activity.dismissOverlays(null, true);
                StartPageDialog startPage =
                    StartPageDialog.create(event.title, TextUtils.isEmpty(event.text) ? event.extra : event.text);
                activity.showDialog(startPage);
            }
        }
    }

    @Subscribe
    public final void onNavHide(BoolEvent event)
{
        // The toolbar is refreshed only when the event is inactive.
        if(!event.active)
        {
            OperaMainActivity.updateToolbar(activity);
        }
    }

    @Subscribe
    public final void onDismissOverlayCrp(IndexHolder2 event)
{
        OperaMainActivity.dismissPopups(activity);
    }

    @Subscribe
    public final void onFullscreenRefresh(DrawableHolder event)
{
        // The toolbar is refreshed on every event. In fullscreen, a flagged event with the toolbar
        // hidden also posts a four-argument ClearHistoryEvent.
        OperaMainActivity.updateToolbar(activity);
        if(SettingsManager.getInstance().isSettingOn("fullscreen"))
        {
            if(event.flag)
            {
                if(OperaMainActivity.isToolbarHidden(activity))
                {
                    EventBus.post(new ClearHistoryEvent
                        (null, true, true, true));
                }
            }
        }
    }

    @Subscribe
    public final void onShowTip(TipOffsets event)
{
        // The event index is 1-based into typeMap; an index of 0 is out of bounds. Only a mapped
        // value of 1 acts.
        switch(SwitchOrdinalMap.typeMap[
            event.index - 1])
        {
            case 1:
                int absOffsetY = event.rank;
                TipBubble tipBubble = TipBubble.create(activity.getApplicationContext(), absOffsetY);
                // This branch requires the event to be a TipTarget, or the cast throws.
                TipTarget tipTarget = (TipTarget)event;
                tipBubble.setSpawner(tipTarget.anchor);
                OperaMainActivity activity = this.activity;
                int index = event.count;

                // Any old tip is removed first, so one tip shows at a time.
                activity.removeTip();
                activity.tipBubble = tipBubble;

                View bubbleView = activity.tipBubble.getTipView();
                if(!assertionsOff && bubbleView == null)
                {
                    throw new AssertionError();
                }
                ((FrameLayout)activity.findViewById(R.id.overlay_container)).addView(bubbleView);
                bubbleView.setVisibility(View.VISIBLE);

                Animation inAnimation = AnimationUtils.loadAnimation
                    (activity.getApplicationContext(), R.anim.tip_bubble_in);
                // The event's count is passed on as the delay. With no in-animation, the
                // out-animation is posted after that delay instead.
                if(inAnimation != null)
                {
                    inAnimation.setAnimationListener(new DelayedAnimationListener(activity, index));
                    bubbleView.clearAnimation();
                    bubbleView.startAnimation(inAnimation);
                }
                else
                {
                    activity.handler.postDelayed
                        (new ActivityRunnable
                        (activity,
                        R.anim.tip_bubble_out),
                        index);
                }
        }
    }

    @Subscribe
    public final void onOpenPageWithArgs(LoginRequest event)
{
        // Opens the login page only when no dialog is showing, dismissing overlays first.
        if(!OperaMainActivity.getDialogState(activity)
            .showing)
        {
            activity.dismissOverlays(null, true);
            activity.showDialog(LoginWebFragment
                .newInstance(event.platform, event.session, event.listener));
        }
    }

    @Subscribe
    public final void onShowFlagChanged(PromptEvent event)
{
        // Shows the event's prompt through the activity.
        OperaMainActivity.showPrompt(activity,
            event.title, event.message);
    }

    @Subscribe
    public final void onShowTriple(StringPair3 event)
{
        // Shows the three-part message through the activity.
        OperaMainActivity.showMessage(activity,
            event.first, event.second, event.third);
    }

    // An enabled event lowers the volume and a disabled one raises it. The default stream is used,
    // and the system volume UI is shown.
    @Subscribe
    public final void onVolumeAdjust(BooleanValue event)
{
        ((AudioManager)activity.getSystemService
            (Context.AUDIO_SERVICE))
            .adjustSuggestedStreamVolume(event
            .enabled ? AudioManager.ADJUST_LOWER : AudioManager.ADJUST_RAISE,
            AudioManager.USE_DEFAULT_STREAM_TYPE,
            AudioManager.FLAG_SHOW_UI);
    }

    @Subscribe
    public final void onSomeCheck(PairHolder event)
{
        // If the first tab is still listed, its thumbnail is captured at the panel's visible
        // height with a runnable that carries the event. Otherwise a listed second tab becomes
        // current, and if neither is listed nothing happens.
        if(containsPage(event.first))
        {
            event.first.captureThumbnail(ThumbnailMode.DEFAULT,
                new ConditionalActivityRunnable
                (this, event),
                OperaMainActivity.getPanelContainer(activity).getVisibleHeight());
        }
        else if(containsPage(event.second))
        {
            OperaMainActivity.getTabManager(activity).setCurrentTab
                (event.second);
        }
    }

    @Subscribe
    public final void onSomeState(NetworkState2 event)
{
        // A connection with network info starts the public IP fetch and a due ping. Disconnecting
        // clears the IP. Connected without info does nothing.
        if(event.hasNetworkInfo && event.connected)
        {
            PublicIpFetcher.startFetch();
            PingManager.getInstance().pingIfDue();
        }
        else if(!event.connected)
        {
            PublicIpFetcher.clearIp();
        }
    }

    @Subscribe
    public final void onRefreshAll(TabsRefreshEvent event)
{
        // Refreshes the activity's tabs.
        OperaMainActivity.refreshTabs(activity);
    }

    @Subscribe
    public final void onCloseAll(CloseAllEvent event)
{
        // The tab switcher is closed before the tabs are refreshed.
        EventBus.post(new TabSwitcherEvent(false));
        OperaMainActivity.refreshTabs(activity);
    }

    @Subscribe
    public final void onPassthrough(SessionOption event)
{
        // Hands the session option to the activity.
        OperaMainActivity.handleSessionOption(activity, event);
    }

    // Counts running switch animations and disables touch on every call. The main view hides when
    // the first enters at count 0 and shows when the last leaves. For two entries and two exits
    // the count goes 0→1 (hidden), 1→2, 2→1, then 1→0 (shown).
    @Subscribe
    public final void onTabCountChange(AnimationDoneEvent event)
{
        activity.setTouchEnabled(false);
        if(activity.isSearchMode())
        {
            activity.exitSearchMode();
            activity.hideSearchResults();
        }

        int count = OperaMainActivity.getAnimationCount(activity);
        count += event.entering ? 1 : -1;
        if(event.entering && OperaMainActivity.getAnimationCount(activity) == 0 || !event.entering && count == 0)
        {
            activity.setMainViewVisible(!event.entering);
        }
        OperaMainActivity.setAnimationCount(activity, count);
    }



    @Subscribe
    public final void onGuideShow(GuideFinishedEvent event)
{
        // The attached count is recorded before the state is set to FINISHED.
        OperaMainActivity.setLastViewState(activity, OperaMainActivity
            .getViewStateHolder(activity).attachedCount());
        OperaMainActivity.setViewState(activity,
            ViewStateFlags.FINISHED);
        // Undoes onLoadInitialState's guide setup: the state is restored, the token cleared, the
        // guide hidden, and 7 stored as the guide version code.
        if(OperaMainActivity.isGuideActive(activity))
        {
            OperaMainActivity.restoreGuideState(activity,
                OperaMainActivity.getGuideState(activity));
            OperaMainActivity.setGuideToken(activity, null);
            OperaMainActivity.hideGuide(activity);
            SettingsManager.getInstance().setInt("guide_version_code",
                7);
        }
    }

    @Subscribe
    public final void onShowMessage(ModelHolder event)
{
        // Shows the download snackbar for the model.
        OperaMainActivity.showDownloadSnackbar(activity,
            event.model, R.string.mm_download_message);
    }

    @Subscribe
    public final void onReloadOmni(DropdownClickEvent event)
{
        // Leaves search mode.
        activity.exitSearchMode();
    }

    @Subscribe
    public final void onOverlayClosed(OverlayClosedEvent event)
{
        // Closes the activity's overlay.
        OperaMainActivity.closeOverlay(activity);
    }

    @Subscribe
    public final void onDownloadFile(IdLabelPair event)
{
        // Only codes 1 and 3 with a package name in the message are handled; other codes return.
        if(event.code != -1)
        {
            if(event.code == 1 || event.code == 3)
            {
                if(TextUtils
                    .isEmpty(event
                    .message))
                {
                    return;
                }
                int version = CommonUtils
                    .getInstalledVersionCode(DeviceInfo2
                    .getAppContext
                    (), event.message);
                // Iterates over a copy, so removing downloads does not disturb the loop.
                // Game-center downloads whose package and version code match the installed app are
                // removed.
                for(DownloadItem data : new ArrayList<DownloadItem>(Collections.unmodifiableList(DownloadManager2.getInstance().downloads)))
                {
                    if(GameCenterPlugin.isGameCenterDownload(data))
                    {
                        if(event.message.equals(data.packageName) && version ==
                            data.versionCode)
                        {
                            DownloadManager2.getInstance().removeDownload(data, true);
                        }
                    }
                }
                return;
            }
        }
    }

    @Subscribe
    public final void onSwitchToPage(FlagHolder3 event)
{
        // Enabled updates the tracker for the active tab without forcing. Disabled resets it.
        if(event.enabled)
        {
            ProgressBarAnimator.updateForTab(tabTracker,
                OperaMainActivity.getTabManager(activity).getActiveTab(), false);
        }
        else
        {
            tabTracker.reset();
        }
    }

    @Subscribe
    public final void onStop(StopEvent event)
{
        // State is persisted before resources are released.
        activity.persistState();
        OperaMainActivity.releaseResources(activity);
    }

    @Subscribe
    public final void onSwitchCompleted(RunnableHolder event)
{
        // A SHOWING view state is moved to FINISHED.
        if(OperaMainActivity.getViewStateHolder(activity) != null && OperaMainActivity
            .getViewStateHolder(activity)
            .attachedCount() ==
            ViewStateFlags.SHOWING)
        {
            OperaMainActivity.setViewState(activity,
                ViewStateFlags.FINISHED);
        }

        // popBackStack is asynchronous, so the pop runs after this handler.
        activity.getSupportFragmentManager().popBackStack();

        if(OperaMainActivity.getFindBar(activity) != null && OperaMainActivity.getFindBar(activity)
            .getVisibility() == View.VISIBLE)
        {
            OperaMainActivity.getFindBar(activity).closeSearch();
        }
        activity.exitSearchMode();
        activity.dismissOverlays(null, true);
        activity.resumeUi();
        // The event's runnable runs last, after search, overlays and the UI are restored.
        if(event.runnable != null)
        {
            event.runnable.run();
        }
    }

    @Subscribe
    public final void onFinishAll(FinishEvent event)
{
        // Exits the app through the activity.
        OperaMainActivity.exitApp(activity);
    }


}
