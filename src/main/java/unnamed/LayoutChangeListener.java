/*
 * Global layout listener that tells the activity, through onRootLayoutChanged, each time the view
 * tree it is registered on is laid out again.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.opera.android.OperaMainActivity;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OperaMainActivity activity;

    public LayoutChangeListener(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        OperaMainActivity.onRootLayoutChanged(this.activity);
    }
}
