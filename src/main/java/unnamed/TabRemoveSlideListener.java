package unnamed;

import android.animation.Animator;

/**
 * When the slide of a closed tab ends, re-enables the tab list's input and dismisses the tab.
 */
final class TabRemoveSlideListener implements Animator.AnimatorListener {
    final TabHVListHolder holder;
    final int position;

    TabRemoveSlideListener(TabHVListHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        TabHVListHolder.finishTabRemoval(holder, position);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
