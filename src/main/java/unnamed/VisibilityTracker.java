package unnamed;

import android.view.View;

/**
 * Watches whether a view is shown (attached and visible up to the root) and tells its
 * {@link ShownListener} each time the view goes from hidden to shown.
 */
public final class VisibilityTracker {
    private View view;
    private ShownListener listener;
    private boolean shown;

    public void attach(View view, ShownListener listener) {
        this.view = view;
        this.listener = listener;
        this.shown = false;
    }

    /** Checks the view again, for example after it was attached to a window. */
    public void refresh() {
        if (this.view == null) {
            return;
        }
        boolean nowShown = this.view.isShown();
        if (nowShown && !this.shown && this.listener != null) {
            this.shown = true;
            this.listener.onShown();
        }
        this.shown = nowShown;
    }

    /** Called from the view's onVisibilityChanged. */
    public void onVisibilityChanged(int visibility) {
        refresh();
    }
}
