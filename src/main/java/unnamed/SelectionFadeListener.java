package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the night mode fade of a speed dial cell's selection view: the view is left at the alpha
 * of the current mode (shown in night mode, clear otherwise).
 */
final class SelectionFadeListener extends AnimatorListenerAdapter {
    final CellStateHelper helper;
    final View selectionView;

    SelectionFadeListener(CellStateHelper helper, View selectionView) {
        this.helper = helper;
        this.selectionView = selectionView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        IoUtils.setAlpha(selectionView, helper.nightMode ? 1.0f : 0.0f);
    }
}
