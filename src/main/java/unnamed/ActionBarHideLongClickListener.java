/*
 * Long-click listener that always activates the omni bar and returns true, so the long click is
 * consumed and no default long-click handling follows.
 */
package unnamed;

import android.view.View;

import com.opera.android.actionbar.ActionBar;

public final class ActionBarHideLongClickListener implements View.OnLongClickListener {
    final ActionBar actionBar;

    public ActionBarHideLongClickListener(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final boolean onLongClick(View view) {
        ActionBar.activateOmniBarFor(actionBar);
        return true;
    }
}
