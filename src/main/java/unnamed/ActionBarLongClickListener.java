/*
 * Long-click listener for the omni bar: in editing mode it shows the paste popup, otherwise it
 * activates the omni bar, and in both cases it consumes the click.
 */
package unnamed;

import android.view.View;

import com.opera.android.actionbar.ActionBar;

public final class ActionBarLongClickListener implements View.OnLongClickListener {

    final ActionBar actionBar;

    public ActionBarLongClickListener(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final boolean onLongClick(View view) {
        Object tag = view.getTag();
        // A Boolean TRUE tag is a one-shot marker, as set by OmniBarClickListener before
        // performLongClick: it is cleared and false returned, so default long-click handling runs
        // instead.
        if (tag instanceof Boolean && ((Boolean) tag).booleanValue()) {
            view.setTag(null);
            return false;
        }
        if (ActionBar.getOmniBar(actionBar).mode == OmniBarMode.MODE_EDITING) {
            ActionBar.getOmniBar(actionBar).showPastePopup();
        } else {
            ActionBar.activateOmniBarFor(actionBar);
        }
        return true;
    }
}
