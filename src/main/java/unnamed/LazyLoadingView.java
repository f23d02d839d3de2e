package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loads a view's image only when it is first seen (attached and visible): until then nothing is
 * loaded; once seen, the image (src) is set, and while the view has the required drawable state
 * the full-state image (fullStateSrc) is shown instead. A subclass puts the images in place.
 */
abstract class LazyLoadingView {
    protected final View view;
    protected int drawableResId;
    protected int altDrawableResId;
    private final int requiredState;
    private boolean shown;
    private boolean finished;
    private boolean altShown;
    private boolean applying;

    LazyLoadingView(View view, AttributeSet attrs) {
        this.view = view;
        final TypedArray a = view.getContext().obtainStyledAttributes(attrs, AttributeIds.LazyLoadingView);
        drawableResId = a.getResourceId(AttributeIds.LazyLoadingView_src, 0);
        altDrawableResId = a.getResourceId(AttributeIds.LazyLoadingView_fullStateSrc, 0);
        requiredState = a.getResourceId(AttributeIds.LazyLoadingView_srcRequiredState, 0);
        a.recycle();
    }

    /** Shows the full-state image. */
    protected abstract void checkShown();

    /** Shows the image. */
    protected abstract void onShow();

    /** The owner has set its images itself: nothing more is loaded. */
    final void markFinished() {
        if (!applying) {
            finished = true;
        }
    }

    private void apply(boolean alt) {
        applying = true;
        try {
            if (alt) {
                checkShown();
            } else {
                onShow();
            }
        } finally {
            applying = false;
        }
    }

    final void onAttached() {
        if (view.getVisibility() == View.VISIBLE) {
            show();
        }
    }

    final void onVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE && view.getWindowToken() != null) {
            show();
        }
    }

    /** Switches between the image and the full-state image as the drawable state changes. */
    final void checkState() {
        if (!shown || finished || requiredState == 0 || altDrawableResId == 0) {
            return;
        }
        boolean inState = false;
        for (int state : view.getDrawableState()) {
            if (state == requiredState) {
                inState = true;
                break;
            }
        }
        if (inState != altShown) {
            altShown = inState;
            apply(inState);
        }
    }

    private void show() {
        if (shown || finished) {
            return;
        }
        shown = true;
        if (drawableResId != 0) {
            apply(false);
        }
        checkState();
    }
}
