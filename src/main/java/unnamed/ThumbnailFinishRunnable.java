/*
 * Posted by ThumbnailTask after loading bitmap files, so refreshTabRange runs on the menu's
 * thread.
 */
package unnamed;

import com.opera.android.TabMenu;

final class ThumbnailFinishRunnable implements Runnable {
    final ThumbnailTask task;

    ThumbnailFinishRunnable(final ThumbnailTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        TabMenu.getTabContainer(task.menu).refreshTabRange();
    }
}
