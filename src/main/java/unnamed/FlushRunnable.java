/*
 * Runnable that makes ActionBar refresh the button states of the owning viewport's action bar.
 */
package unnamed;

import com.opera.android.actionbar.ActionBar;

final class FlushRunnable implements Runnable {
    final ObmlViewport owner;

    FlushRunnable(ObmlViewport obmlviewport) {
        this.owner = obmlviewport;
    }

    @Override
    public void run() {
        ActionBar.refreshButtonStates(owner.actionBar);
    }
}
