package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * In full screen, keeps the window's status guard as tall as the action mode bar's top margin
 * whenever that bar is laid out again.
 */
final class StatusGuardListener implements View.OnLayoutChangeListener {
    final ViewGroup decorView;

    StatusGuardListener(ViewGroup decorView) {
        this.decorView = decorView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            view.post(new StatusGuardUpdater(this, (LinearLayout.LayoutParams) view.getLayoutParams()));
        }
    }
}
