/*
 * Keeps a BottomNavigationBar in step with app events: each @Subscribe method takes one EventBus
 * event and updates the bar's disabled flag, layout animation, buttons, tab count or folder.
 * Keyboard visibility can disable the bar, and showing it again is deferred through
 * DelayedBarShower. The bar's action-handler slot holds the running fade-in animator of its third
 * button: animateBarIn fills it, onTabSelected cancels it and BarHideAnimationListener clears it
 * when the fade ends.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.view.View;

import com.opera.android.BottomNavigationBar;

public final class BottomBarEventHandler {
    final BottomNavigationBar bar;

    public BottomBarEventHandler(BottomNavigationBar bar) {
        this.bar = bar;
    }

    @Subscribe
    public final void onVisibilityEvent(KeyboardStateEvent event) {
        // A visible keyboard disables the bar only in ADJUST_RESIZE soft-input mode; in any other
        // mode the bar stays enabled.
        if (SoftInputHelper.getSoftInputMode() == SoftInputModes.ADJUST_RESIZE) {
            bar.disabled = event.visible;
        } else {
            bar.disabled = false;
        }
        if (bar.disabled) {
            bar.updateTabOffset();
            bar.animateLayout(false);
        } else {
            // Showing the bar again is posted to its message queue rather than done inline, so
            // DelayedBarShower runs on a later UI pass.
            bar.post(new DelayedBarShower(this));
        }
    }

    @Subscribe
    public final void showHintView(OpenNewTabEvent event) {
        if(this.bar.shouldShow()) {
            BottomNavigationBar bar = this.bar;
            // A hint animation that is still running is cancelled before the animator is replaced,
            // so two animators do not drive the hint view at once.
            if (bar.hintAnimator != null) {
                bar.hintAnimator.cancel();
            }
            View hintView = bar.findViewById(2131361959);
            bar.hintAnimator = AnimatorInflater.loadAnimator(bar.getContext(), 2131034147);
            bar.hintAnimator.setTarget(hintView);
            bar.hintAnimator.addListener(new HintAnimationListener(bar, hintView));
            hintView.setVisibility(View.VISIBLE);
            bar.hintAnimator.start();
        }
    }

    @Subscribe
    public final void onFullscreenChanged(DefaultFlags event) {
        bar.setIgnoreFullsceen(event.visible);
        bar.animateLayout(!event.expanded);
    }

    @Subscribe
    public final void onTabClosedEvent(TabOpenedEvent tabEvent) {
        if (tabEvent.tab != null && tabEvent.tab.isActive()) {
            bar.updateButtons();
        }
    }

    @Subscribe
    public final void onPageLoadChanged(TabCountChangedEvent event) {
        BottomNavigationBar.updateTabCount(bar, event.count);
    }

    @Subscribe
    public final void onTabChanged(BooleanValueEvent event) {
        if (event.tab != null && !UrlUtils.isOperaUi(event.tab.getCurrentUrl())) {
            bar.updateButtons();
        }
    }

    @Subscribe
    public final void onTabHidden(VisibilityEvent event) {
        if (event.tab != null && event.tab.isActive()) {
            bar.updateButtons();
        }
    }

    @Subscribe
    public final void onTabSelected(ReloadEvent event) {
        if (event.tab != null && event.tab.isActive()) {
            // A pending fade-in of the third button is stopped before the buttons are refreshed.
            if (BottomNavigationBar.getThirdButton(bar).isEnabled() && BottomNavigationBar.getActionHandler(bar) != null) {
                BottomNavigationBar.getActionHandler(bar).cancel();
            }
            bar.updateButtons();
        }
    }

    @Subscribe
    public final void animateBarIn(StopEvent event) {
        // Acts only while the third button is disabled. If updateButtons enables it, the button
        // fades from alpha 0 to 1 over the bar's duration, and the animator stays in the
        // action-handler slot until it ends.
        if (event.tab != null && event.tab.isActive() && !BottomNavigationBar.getThirdButton(bar).isEnabled()) {
            bar.updateButtons();
            if (BottomNavigationBar.getThirdButton(bar).isEnabled()) {
                BottomNavigationBar.setActionHandler(bar, ObjectAnimator.ofFloat(BottomNavigationBar.getThirdButton(bar), "alpha", new float[]{0.0f, 1.0f}).setDuration(BottomNavigationBar.getDuration(bar)));
                BottomNavigationBar.getActionHandler(bar).addListener(new BarHideAnimationListener(this));
                BottomNavigationBar.getActionHandler(bar).start();
            }
        }
    }

    @Subscribe
    public final void onBarSettingChanged(FolderToggleEvent event) {
        BottomNavigationBar.toggleFolder(bar, event.visible);
    }
}
