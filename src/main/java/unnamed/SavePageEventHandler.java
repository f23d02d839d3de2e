/*
 * Main-thread subscriber that SavedPageManager2's constructor registers: an archive save event
 * adds the page through savePage, and a SavedPagesChangedEvent posted by refreshView triggers the
 * list redraw.
 */
package unnamed;

final class SavePageEventHandler {

  final SavedPageManager2 manager;

  private SavePageEventHandler(SavedPageManager2 saved_page_manager) {
    manager = saved_page_manager;
    return;
  }

  SavePageEventHandler(SavedPageManager2 saved_page_manager, byte index_type) {
    this(saved_page_manager);
  }

  /**
   * The header view is shown even when savePage rejects the file and returns null.
   */
  @Subscribe public final void onSavePageEvent(ArchiveSaveTask archive_task) {
    SavedPageManager2.savePage(manager, archive_task.webView, archive_task.snapshotUuid, archive_task.createdTime, archive_task.filePath, archive_task.fileSize);
    manager.showHeaderView();
  }

  @Subscribe public final void onSavedPagesChanged(SavedPagesChangedEvent event) {
    // The open list reads the root folder's children again.
    SavedPageManager.getInstance().listener.onRefresh();
  }

}
