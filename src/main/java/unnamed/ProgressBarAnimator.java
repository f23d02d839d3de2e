/*
 * Drives the main activity's page-load progress bar with ValueAnimators. A tab's first load jumps
 * to half in 300 ms and then crawls from half to ninety percent over 15 s. When loading stops, the
 * bar runs to full while fading out, and then reset hides it. The crawl's play time is kept per
 * tab so a resumed tab continues where it stopped, and the listener classes call back into this
 * object's fields.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.opera.android.OperaMainActivity;

import java.util.HashMap;
import java.util.Map;

public final class ProgressBarAnimator
{
    /**
     * Keyed by Tab2 objects; the values are crawl play times in ms, and 0 marks that the initial
     * jump has started.
     */
    final Map progressByUrl;
    final OperaMainActivity activity;
    /**
     * True while the finishing run-to-full and fade play; it blocks a second finish and stops
     * ProgressEndListener2 from starting the crawl.
     */
    boolean animating;
    ValueAnimator fadeAnimator;
    ValueAnimator progressAnimator;

    private ProgressBarAnimator(OperaMainActivity oM)
    {
        activity = oM;
        progressByUrl = new HashMap();
    }

    /**
     * Builds progressAnimator from i to j over k ms without starting it; ProgressUpdateListener
     * copies its values into the bar.
     */
    final void animateProgress(int i, int j, int k, Interpolator interpolator)
    {
        progressAnimator = ValueAnimator.ofInt(new int[] {
            i, j
        });
        progressAnimator.setDuration(k);
        progressAnimator.setInterpolator(interpolator);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
    }

    // Shows the progress bar while the tab loads, or runs it to the end and fades it out.
    static void updateForTab(ProgressBarAnimator animator, Tab2 tab, boolean resume)
    {
        // The loading branch needs the active tab loading a non-empty, non-internal URL with
        // progress enabled; anything else finishes or hides the bar.
        if (tab.isLoading() && tab.isActive() && !animator.activity.isProgressDisabled()
                && !TextUtils.isEmpty(tab.getCurrentUrl()) && !UrlUtils.isInternal(tab.getCurrentUrl()))
        {
            animator.reset();
            ViewUtils.setVisibilityCompat(OperaMainActivity.getProgressBar(animator.activity), 0);
            OperaMainActivity.getProgressBar(animator.activity).setCompressionMode(false);
            // On a tab's first load the bar jumps from 0 to half of max in 300 ms, and then
            // ProgressEndListener2 starts the crawl; for example, max 10000 goes from 0 to 5000. A
            // resumed call, or a tab already in the map, goes straight to the crawl.
            if (!resume && animator.progressByUrl.get(tab) == null)
            {
                animator.progressByUrl.remove(OperaMainActivity.getTabManager(animator.activity).getActiveTab());
                animator.startProgressAnimation(0, OperaMainActivity.getProgressBar(animator.activity).getMax() * 50 / 100, 300, new AccelerateInterpolator());
                animator.progressAnimator.addListener(new ProgressEndListener2(animator));
                animator.progressByUrl.put(OperaMainActivity.getTabManager(animator.activity).getActiveTab(), 0L);
            }
            else
            {
                animator.animateSlowly();
            }
        }
        else if (!animator.animating)
        {
            animator.cancelProgressAnimator();
            animator.progressByUrl.remove(OperaMainActivity.getTabManager(animator.activity).getActiveTab());
            // A bar that is not visible (visibility not 0) is simply reset. A visible one runs to
            // max in 80 ms while its alpha fades from 1 to 0.
            if (OperaMainActivity.getProgressBar(animator.activity).getVisibility() != 0)
            {
                animator.reset();
            }
            else
            {
                animator.animating = true;
                animator.animateProgress(OperaMainActivity.getProgressBar(animator.activity).getProgress(), OperaMainActivity.getProgressBar(animator.activity).getMax(), 80,
                        new AccelerateInterpolator());
                if (OperaMainActivity.getProgressBar(animator.activity).getVisibility() == 0)
                {
                    animator.fadeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                    animator.fadeAnimator.setDuration(80L);
                    animator.fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.fadeAnimator.addUpdateListener(new ProgressFadeListener(animator));
                }
                AnimatorSet group = new AnimatorSet();
                group.playTogether(animator.progressAnimator, animator.fadeAnimator);
                // The hide listener posts reset to the handler, which clears animating and hides
                // the bar after both animations end.
                group.addListener(new ProgressHideListener(animator));
                group.start();
            }
        }
    }

    final void animateSlowly()
    {
        // For example, max 10000 crawls from 5000 to 9000 over 15000 ms while decelerating.
        int i = 90 * OperaMainActivity.getProgressBar(activity).getMax() / 100;
        startProgressAnimation(50 * OperaMainActivity.getProgressBar(activity).getMax() / 100, i, 15000, new DecelerateInterpolator(2.0F));
        progressAnimator.addUpdateListener(new ProgressSaveListener(this));
        // Seeking to the saved play time resumes this tab's crawl at the value it had reached.
        Long savedTime = (Long)progressByUrl.get(OperaMainActivity.getTabManager(activity).getActiveTab());
        if (savedTime != null)
        {
            progressAnimator.setCurrentPlayTime(savedTime.longValue());
        }
    }

    final void cancelProgressAnimator()
    {
        if (progressAnimator != null)
        {
            progressAnimator.setCurrentPlayTime(progressAnimator.getCurrentPlayTime());
            // Listeners are removed before cancel, so no later update moves the bar or overwrites
            // the saved play time. Nulling the field makes later calls skip this block.
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    final void reset()
    {
        animating = false;
        if (fadeAnimator != null)
        {
            fadeAnimator.cancel();
            fadeAnimator = null;
            IoUtils.setAlpha(OperaMainActivity.getProgressBar(activity), 1.0F);
            OperaMainActivity.getProgressBar(activity).clearAnimation();
        }
        cancelProgressAnimator();
        OperaMainActivity.getProgressBar(activity).setProgress(0);
        // 4 is View.INVISIBLE, so the bar keeps its layout space while hidden.
        ViewUtils.setVisibilityCompat(OperaMainActivity.getProgressBar(activity), 4);
    }

    final void startProgressAnimation(int i, int j, int k, Interpolator interpolator)
    {
        animateProgress(i, j, k, interpolator);
        progressAnimator.start();
    }

    ProgressBarAnimator(OperaMainActivity oM, byte marker)
    {
        this(oM);
    }
}
