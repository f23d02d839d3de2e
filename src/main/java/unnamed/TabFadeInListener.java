/*
 * Listener for a list animation around tab removal: at start it hides the child at the given
 * index, and at end it re-measures that item and fades it back in through TabFadeAdapter. On every
 * end path finishTabRemoval runs once for the index, either directly or when the fade ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

import com.opera.android.TabHVListView;

final class TabFadeInListener implements Animator.AnimatorListener {
    final int index;

    final TabHVListHolder holder;

    TabFadeInListener(TabHVListHolder holder, final int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onAnimationCancel(final Animator state) {
        // do nothing
    }

    @Override
    public final void onAnimationEnd(final Animator state) {
        // explicitly measure the item at the given index
        TabHVListView.measureAdapterItem(holder.listView, holder.listView.getChildCount(), index);

        // without property animations the item is simply shown
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            holder.listView.getChildAt(index).setVisibility(View.VISIBLE);
            TabHVListHolder.finishTabRemoval(holder, index);

            return;
        }

        // only animate items having a valid view
        final View view = holder.listView.getChildAt(index);
        if (view != null) {
            // TabFadeAdapter switches the view back to VISIBLE as this starts; since alpha begins
            // at 0 the item still appears gradually.
            final Animator animation = ObjectAnimator.ofFloat(view, "alpha", new float[] {0.0f, 1.0f});
            animation.setDuration(100L);
            animation.addListener(new TabFadeAdapter(holder, view, index));
            animation.start();
        } else {
            // With no child at the index there is nothing to fade, so the removal is finished
            // right away.
            TabHVListHolder.finishTabRemoval(holder, index);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animator state) {
        // do nothing
    }

    @Override
    public final void onAnimationStart(final Animator state) {
        // initializes the view's invisible state
        holder.listView.getChildAt(index).setVisibility(View.INVISIBLE);
    }
}
