/*
 * Runs the start-page transition around an animator: onAnimationStart prepares the activity and
 * marks the transition running, onAnimationEnd applies the final layout unless the activity
 * reports the transition cancelled, and onAnimationCancel resets the start page's overlay, scroll
 * and transition flag. skipAnimation chooses between restoring the saved tab page state and
 * removing the content area, or showing the start page; refreshOnDone decides whether the start
 * page view's hidden flag is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.opera.android.OperaMainActivity;
import com.opera.android.startpage.StartPageContainerView;

public final class StartPageTransitionListener extends AnimatorListenerAdapter {
    final OperaMainActivity activity;
    final boolean restoreStartPage;
    final StartPageContainerView startPageView;
    final boolean skipAnimation;
    final boolean refreshOnDone;
    final Runnable onComplete;

    public StartPageTransitionListener(OperaMainActivity activity, boolean restoreStartPage,
                                       StartPageContainerView startPageView, boolean skipAnimation,
                                       boolean refreshOnDone, Runnable onComplete) {
        super();
        this.activity = activity;
        this.restoreStartPage = restoreStartPage;
        this.startPageView = startPageView;
        this.skipAnimation = skipAnimation;
        this.refreshOnDone = refreshOnDone;
        this.onComplete = onComplete;
    }

    @Override
    public final void onAnimationStart(Animator state) {
        OperaMainActivity.prepareStartPageTransition(this.activity);
        OperaMainActivity.setStartPageTransitionRunning(this.activity, true);
        OperaMainActivity.getTopBar(this.activity).setPortraitMode(OperaMainActivity.getLayoutMode());
        // 4 is View.INVISIBLE: the progress bar is hidden but keeps its space.
        ViewUtils.setVisibilityCompat(OperaMainActivity.getProgressBar(this.activity), 4);
        OperaMainActivity.updateStartPageState(this.activity);
    }

    @Override
    public final void onAnimationEnd(Animator state) {
        // A cancelled transition leaves everything as onAnimationStart set it.
        if (!OperaMainActivity.isTransitionCancelled(this.activity)) {
            if (!this.skipAnimation) {
                // The page state saved in the activity is handed back to the tab manager only when
                // the animation was not skipped.
                OperaMainActivity.getTabManager(this.activity).restoreState(OperaMainActivity.getSavedPageState(this.activity));
            }
            if (this.refreshOnDone) {
                // With refreshOnDone, the view is hidden when skipAnimation is true and shown when
                // false.
                this.startPageView.setHidden(this.skipAnimation);
            }
            if (this.skipAnimation && this.refreshOnDone) {
                OperaMainActivity.onStartPageShown(this.activity);
            }
            if (!this.skipAnimation) {
                // 8 is View.GONE, so the content area takes no layout space.
                ViewUtils.setVisibilityCompat(this.activity.findViewById(R.id.content_area_container), 8);
                OperaMainActivity.getBottomBar(this.activity).setPortraitMode(OperaMainActivity.getLayoutMode());
                if (OperaMainActivity.getSecondaryBar(this.activity) != null) {
                    OperaMainActivity.getSecondaryBar(this.activity).setPortraitMode(OperaMainActivity.getLayoutMode());
                }
            }
            // Top bar mode and progress bar visibility are applied again after the end steps,
            // whichever branch ran.
            OperaMainActivity.getTopBar(this.activity).setPortraitMode(OperaMainActivity.getLayoutMode());
            ViewUtils.setVisibilityCompat(OperaMainActivity.getProgressBar(this.activity), 4);
            // onComplete runs before the final state update; null skips it.
            if (this.onComplete != null) {
                this.onComplete.run();
            }
            OperaMainActivity.updateStartPageState(this.activity);
        }
    }

    @Override
    public final void onAnimationCancel(Animator state) {
        // Cleanup happens only when restoreStartPage is set, and startPageView must then be
        // non-null; Android still calls onAnimationEnd after a cancel.
        if (this.restoreStartPage) {
            StartPageContainerView view = this.startPageView;
            boolean skip = this.skipAnimation;
            if (view.overlayView != null) {
                ViewUtils.setVisibilityCompat(view.overlayView, 4);
            }
            if (!skip) {
                // Without skipAnimation, the view scrolls back to its backed-up position.
                view.scrollToPosition(view.getBackupScrollPosition(), true);
            }
            view.inTransition = false;
        }
    }
}
