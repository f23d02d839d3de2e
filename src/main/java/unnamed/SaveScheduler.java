/*
 * Runnable posted by VideoWhiteList to persist its entries. While an earlier save task is still
 * set, it re-posts itself five seconds later. Otherwise it starts a WhiteListSaveTask on an array
 * snapshot of the entries.
 */
package unnamed;

final class SaveScheduler implements Runnable {
    final VideoWhiteList owner;

    SaveScheduler(VideoWhiteList whiteList) {
        super();
        owner = whiteList;
    }

    @Override
    public final void run() {
        if (owner.saveTask != null) {
            owner.handler.postDelayed(owner.saveRunnable, 5000L);
            return;
        }
        owner.saveTask = new WhiteListSaveTask(owner, (byte) 0);
        owner.saveTask.execute(owner.entries.toArray(new VideoDownloadItem[owner.entries.size()]));
    }
}
