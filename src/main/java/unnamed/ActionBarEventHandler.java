/*
 * Bus subscriber that turns browser, tab and settings events into updates of one ActionBar, mostly
 * through its static helpers. Each @Subscribe method takes one event type and reads only that
 * event plus the bar's own state; the handler keeps no state beyond the bar reference. Two methods
 * share the bar's stored callback animator: onPanelOpened stores a bookmark-button fade there and
 * its ActionBarAnimationEndListener clears it on end, while onSearchEngineChanged cancels it if it
 * is still set.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import com.opera.android.actionbar.ActionBar;
import com.opera.android.settings.SettingsManager;

public final class ActionBarEventHandler {
    final ActionBar actionBar;

    private ActionBarEventHandler(ActionBar paramActionBar) {
        actionBar = paramActionBar;
    }

    /**
     * The byte argument is unused; this public constructor just forwards to the private one.
     */
    public ActionBarEventHandler(ActionBar paramActionBar, byte b) {
        this(paramActionBar);
    }

    @Subscribe
    public final void showBar(OpenNewTabEvent event) {
        SettingsManager.getInstance();
        SettingsManager.isEnabledByDefault();
        // The search box animation only runs when the bar is not in portrait mode.
        if (!ActionBar.isPortraitMode(actionBar)) {
            ActionBar ab = actionBar;
            // Cancelling the previous animator stops it before the field is replaced;
            // Animator.cancel also fires its end callback, so its ActionBarHideListener runs
            // first.
            if (ab.pendingCallback != null) {
                ab.pendingCallback.cancel();
            }
            ab.pendingCallback = AnimatorInflater.loadAnimator(ab.getContext(), 2131034147);
            ab.pendingCallback.setTarget(ab.searchBox);
            ab.pendingCallback.addListener(new ActionBarHideListener(ab));
            // The box is made visible (0 is View.VISIBLE) just before start; ActionBarHideListener
            // sets it back to invisible and clears pendingCallback once the animation ends.
            ab.searchBox.setVisibility(0);
            ab.pendingCallback.start();
        }
    }

    @Subscribe
    public final void handleToggleRequest(ClearHistoryEvent event) {
        Tab2 tab = null;
        if (ActionBar.getTabManager(actionBar) != null) {
            tab = ActionBar.getTabManager(actionBar).getActiveTab();
        }
        // Without an active tab, or while it loads and the event is not forced, visibility is left
        // alone but the runnable is still posted, so callers get their callback either way.
        if (tab == null || !event.force && tab.isLoading()) {
            if (event.runnable != null) {
                actionBar.post(event.runnable);
            }
            return;
        }
        // hide is inverted into a visible flag; animate picks the animated helper over
        // setActionBarVisible with its second argument false.
        if (event.animate) {
            ActionBar.applyVisibility(actionBar, !event.hide, event.runnable);
            return;
        } else {
            actionBar.setActionBarVisible(!event.hide, false, event.runnable);
            return;
        }
    }

    @Subscribe
    public final void onSlide(FloatBox box) {
        ActionBar actionbar = actionBar;
        float slidePercent = box.value;
        actionbar.menuView.setVisibility(0);
        actionbar.homeView.setVisibility(0);
        float alpha = 0.0F;
        // Home alpha jumps from 0 to 0.9 once sliding starts and rises toward 1: slidePercent 0.5
        // gives (9 + 0.5) / 10 = 0.95, while the menu fades to 1 − 0.5 = 0.5.
        if (slidePercent != 0) {
            alpha = (9F + slidePercent) / 10F;
        }
        IoUtils.setAlpha(actionbar.homeView, alpha);
        IoUtils.setAlpha(actionbar.menuView, 1.0F - slidePercent);
    }

    @Subscribe
    public final void onLoadStateChanged(LabelEntry event) {
        // Any load state other than IDLE marks the tab menu open before visibility is
        // recalculated.
        ActionBar.setTabMenuOpen(actionBar, event.position != LoadState.IDLE);
        actionBar.updateVisibility(false);
    }

    @Subscribe
    public final void onTabSwitched(TabSwitchEvent event) {
        actionBar.updateVisibility(false);
    }

    @Subscribe
    public final void onFullscreenChanged(MutableBoolean event) {
        // Entering fullscreen locks the buttons and disables the button set; leaving it does the
        // opposite.
        ActionBar.setButtonsLocked(actionBar, event.value);
        ActionBar.enableButtonSet(actionBar, !event.value);
    }

    @Subscribe
    public final void onPageLoaded(TabOpenedEvent event) {
        // Visibility is updated even for a missing or invalid tab; only the button refresh needs a
        // valid tab.
        actionBar.updateVisibility(true);
        if (event.tab != null && event.tab.isValid()) {
            ActionBar.refreshButtonStates(actionBar);
        }
    }

    @Subscribe
    public final void onPageStarted(BooleanValueEvent event) {
        if (event.tab != null && event.tab.isValid()) {
            // Visibility is recalculated only when the event value is false; buttons are refreshed
            // in both cases.
            if (!event.value) {
                actionBar.updateVisibility(false);
            }
            ActionBar.refreshButtonStates(actionBar);
        }
    }

    @Subscribe
    public final void onPageFinished(VisibilityEvent event) {
        if (event.tab != null && event.tab.isValid()) {
            actionBar.updateVisibility(true);
            ActionBar.refreshButtonStates(actionBar);
        }
    }

    @Subscribe
    public final void onSearchEngineChanged(ReloadEvent event) {
        if (event.tab == null || !event.tab.isValid()) {
            return;
        } else {
            // A bookmark fade that is still stored is cancelled before the refresh, and its end
            // listener then clears the stored callback.
            if (ActionBar.getBookmarkButton(actionBar).isEnabled() && ActionBar.getCallback(actionBar) != null) {
                ActionBar.getCallback(actionBar).cancel();
            }
            ActionBar.refreshButtonStates(actionBar);
            return;
        }
    }

    @Subscribe
    public final void onPanelOpened(StopEvent event) {
        if (event.tab == null || !event.tab.isValid()) {
            return;
        } else if (!ActionBar.getBookmarkButton(actionBar).isEnabled()) {
            ActionBar.refreshButtonStates(actionBar);
            if (ActionBar.getBookmarkButton(actionBar).isEnabled()) {
                ActionBar.setCallback(actionBar, ObjectAnimator.ofFloat(ActionBar.getBookmarkButton(actionBar), "alpha", new float[] {
                            0.0F, 1.0F
                        }).setDuration(ActionBar.getAnimationDuration(actionBar)));
                // Clearing the callback on end means onSearchEngineChanged finds nothing to cancel
                // once the fade is done.
                ActionBar.getCallback(actionBar).addListener(new ActionBarAnimationEndListener(this));
                ActionBar.getCallback(actionBar).start();
                return;
            }
        }
    }

    @Subscribe
    public final void onPrivateModeChanged(IndexHolder holder) {
        ActionBar.updateHeight(actionBar, holder.index);
    }

    @Subscribe
    public final void onTitleChanged(FolderToggleEvent event) {
        ActionBar.setOverlayMode(actionBar, event.enabled);
    }

    @Subscribe
    public final void onOmniBarFocus(SearchScopeChangedEvent event) {
        if (event.scope == SearchScope.OMNI_BAR) {
            ActionBar.refreshHint(actionBar);
        }
    }

    @Subscribe
    public final void onTabActivated(TabActivatedEvent event) {
        // Unlike handleToggleRequest, this assumes the tab manager and its active tab are
        // non-null.
        if (ActionBar.getTabManager(actionBar).getActiveTab().getLoadState() == BrowserModes.MODE_NORMAL) {
            actionBar.updateVisibility(false);
        }
    }
}
