/*
 * Opens the sync settings fragment by posting it in ADD mode, refreshes the NodeRegistry instance,
 * and logs a UI backend event only when the sync was triggered from bookmarks.
 */
package unnamed;

final class SyncResultRunnable implements Runnable {
    final MainEventHandler owner;
    final SyncResult result;

    SyncResultRunnable(MainEventHandler owner, SyncResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        EventBus.post(new FragmentBase(new SyncSettingsFragment(), FragmentMode.ADD));
        NodeRegistry.getInstance().refresh();
        if (this.result.triggeredFromBookmarks) {
            EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.TRY_SYNC_SUCCEED_IN_BOOKMARK.reportName);
        }
    }
}
