/*
 * Receives callbacks from SavedPageManager: each loaded item is linked into its parent folder and
 * indexed by id, and a refresh redraws the open list.
 */
package unnamed;

final class SavedPageListener implements PageListener {

  final SavedPageManager2 manager;
  private static final boolean $assertionsDisabled = !SavedPageManager2.class.desiredAssertionStatus();

  private SavedPageListener(SavedPageManager2 saved_page_manager) {
    manager = saved_page_manager;
    return;
  }

  SavedPageListener(SavedPageManager2 saved_page_manager, byte index_type) {
    this(saved_page_manager);
  }

  @Override
  public final void onPageLoaded(SavedItem saved_item) {
    SavedFolder parent_folder = (SavedFolder)manager.getPage(saved_item.parentId);
    // The assertion status comes from SavedPageManager2; with assertions on, a parent id missing
    // from pagesById throws AssertionError, so a parent must be loaded before its children.
    if ($assertionsDisabled || parent_folder != null) {
      parent_folder.addChild(saved_item);
      manager.pagesById.put(saved_item.id, saved_item);
      manager.refreshView();
    } else {
      throw new AssertionError();
    }
  }

  @Override
  public final void onRefresh() {
    // Nothing happens while no fragment or list view is attached.
    if (manager.view != null) {
      SavedPagesFragment saved_pages_fragment = manager.view;
      if (saved_pages_fragment.listView != null) {
        saved_pages_fragment.listView.getSavedPageAdapter().notifyDataSetChanged();
        return;
      }
    }
  }

}
