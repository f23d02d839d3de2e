/*
 * Runnable that puts the action bar into its editing layout: it restores the bar to its maximum
 * height, makes the URL field non-clickable, switches to the EDITING button set and, when reshow
 * is true, reopens the paste popup last.
 */
package unnamed;

import com.opera.android.actionbar.ActionBar;

public final class ActionBarReshowRunnable implements Runnable {

    final ActionBar actionBar;
    final boolean reshow;

    public ActionBarReshowRunnable(ActionBar actionBar, boolean flag) {
        this.actionBar = actionBar;
        reshow = flag;
    }

    @Override
    public final void run() {
        ActionBar.updateHeight(actionBar, ActionBar.getMaxHeight(actionBar));
        actionBar.setUrlFieldClickable(false);
        actionBar.setButtonSet(ButtonSet.EDITING);
        if (reshow) {
            ActionBar.getOmniBar(actionBar).showPastePopup();
        }
    }
}
