/*
 * Sets the panel's sync state to 4 and, outside edit mode, redraws the bottom bar. In edit mode
 * the bar is left as it is.
 */
package unnamed;

final class ResetStateRunnable implements Runnable {
    final BookmarksPanel parent;

    ResetStateRunnable(BookmarksPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.syncState = 4;
        if (!parent.editMode) {
            BookmarksPanel.refreshBottomBar(parent, false);
        }
    }
}
