/*
 * Mirrors changes in the native favorites model into the Java tree under controller.root, matching
 * entries by native integer id. drawRegion adds, setBounds moves, setWindowState removes and
 * setFlags handles attribute changes. Each updates FavoriteFolder children, tells
 * controller.entryListeners, forwards to favoritesModel once setProperty has run, and posts a bus
 * event. Positions come from the native previous-sibling id, so an entry lands right after that
 * sibling in the Java folder.
 */
package unnamed;

final class FavoritesTreeListener extends ViewHandle {
  /**
   * false until the first setProperty call; until then favoritesModel is not told about adds,
   * moves, removals or changes.
   */
  private boolean listening = false;
  final PushedFavoritesManager controller;

  private FavoritesTreeListener(PushedFavoritesManager controller) {
    this.controller = controller;
  }

  FavoritesTreeListener(PushedFavoritesManager controller, byte unused) {
    this(controller);
  }

  private int insertIndex(FavoriteFolder folder, int id) {
    // A negative previous id puts the entry first. Otherwise it goes right after that sibling: a
    // sibling at index 2 gives index 3.
    int parentId = controller.backend.nativeModel.getPreviousId(id);
    return parentId >= 0 ? folder.indexOfChild(folder.findChildById(parentId)) + 1 : 0;
  }

  @Override
  public final void pause() {
  }

  @Override
  public final void resume() {
  }

  @Override
  public final void flush() {
    if (controller.favoritesModel != null) controller.favoritesModel.onFlush();
    EventBus.post(new FavoritesFlushEvent());
  }

  private boolean isFolder(int id) {
    return controller.backend.nativeModel.isFolder(id);
  }

  private String getTitle(int id) {
    return controller.backend.nativeModel.getTitle(id);
  }

  @Override
  public final void setProperty(String name, int value) {
    // The name and value are ignored; any call switches forwarding on.
    listening = true;
  }

  private FavoriteFolder getFolder(int folderId) {
    // A negative parent id stands for the root folder itself.
    return folderId >= 0 ? (FavoriteFolder)controller.root.findChildById(folderId) : controller.root;
  }

  @Override
  public final void drawRegion(int id, int parentId, int unused) {
    Bookmark entry;
    FavoriteFolder folder = getFolder(parentId);
    // An id already present in the parent is ignored, so a repeated add does not duplicate it.
    if (folder.findChildById(id) != null) return;

    // The native root id and folder id get their own entry classes. The -1 checks stop an id of -1
    // from matching when the model reports -1 for them.
    if (id == controller.backend.nativeModel.getRootId() && id != -1) {
      entry = new LegacyBookmarkFolderItem(controller.backend, id);
    } else if (id == controller.backend.nativeModel.getFolderId() && id != -1) {
      entry = new NewFolderItem(controller.backend, id);
    } else if (isFolder(id)) {
      entry = new NativeFolderEntry(controller.backend, id);
    } else if (parentId == controller.backend.nativeModel.getFolderId() && parentId != -1) {
      boolean hasChildren = controller.backend.nativeModel.hasChildren(id);
      if (hasChildren) entry = new FolderGridItem(controller.backend, id);
      else entry = new RootedFolder(controller.backend, id);
    } else {
      entry = PushedFavoritesManager.createEntry(controller, id);
      // Only plain entries go into the thumbnail cache, keyed by title; setWindowState and
      // setFlags skip folders in the same way.
      controller.thumbnailCache.add(entry.getTitle(), entry);
    }

    folder.addChild(insertIndex(folder, id), entry);

    for (EntryListener2 listener : controller.entryListeners) {
      listener.onEntryAdded(entry);
    }

    if (listening && controller.favoritesModel != null) controller.favoritesModel.onEntryAdded(id);

    int positionId = entry.getPositionId();
    // A positionId of 0 means none. Other positions map to the native id, and for non-folders also
    // to the native title.
    if (positionId != 0) {
      controller.idToPosition.put(positionId, id);
      if (!isFolder(id)) PushedFavoritesManager.putTitle(controller, positionId, getTitle(id));
    }
    EventBus.post(new FavoritesChangedEvent());
  }

  @Override
  public final void setBounds(int id,
                              int oldParentId,
                              int unused1,
                              int newParentId,
                              int unused2) {
    FavoriteFolder oldFolder = getFolder(oldParentId), newFolder = getFolder(newParentId);
    Bookmark entry = oldFolder.findChildById(id);
    // Within one folder the child is moved in place. Across folders it is removed first, so the
    // insert index is computed for the new folder only.
    if (oldFolder == newFolder) {
      oldFolder.moveChild(entry, insertIndex(oldFolder, id));
    } else {
      oldFolder.removeChild(entry);
      newFolder.addChild(insertIndex(newFolder, id), entry);
    }

    if (listening && controller.favoritesModel != null) controller.favoritesModel.onEntryMoved(id, oldParentId, unused1);
    EventBus.post(new FavoritesChangedEvent());
  }

  @Override
  public final void setWindowState(int id,
                                   int parentId,
                                   int unused1,
                                   int unused2,
                                   boolean unused3,
                                   String uuid) {
    FavoriteFolder folder = getFolder(parentId);
    // A missing folder or entry makes the removal a no-op with no event posted.
    if (folder != null) {
      Bookmark entry = folder.findChildById(id);
      if (entry != null) {
        folder.removeChild(entry);
        // The entry listeners take onEntryMoved as the removal of an entry.
        for (EntryListener2 listener : controller.entryListeners) {
          listener.onEntryMoved(entry);
        }
        if (!entry.isFolder()) controller.thumbnailCache.remove(entry);
        if (listening && controller.favoritesModel != null) controller.favoritesModel.onEntryRemoved(uuid, entry.isFolder(), unused2);
        EventBus.post(new ItemRemovedEvent(entry));
      }
    }
  }

  @Override
  public final void setFlags(int id,
                             boolean changeThumbnail,
                             boolean changeIcon,
                             boolean changeTitle,
                             boolean changePosition) {

    // The parent is asked from the native model because this callback carries no parent id.
    int parentId = controller.backend.nativeModel.getParentId(id);
    Bookmark entry = getFolder(parentId).findChildById(id);
    if (changeThumbnail) {
      entry.notifyThumbnailChanged();
      if (!entry.isFolder()) {
        controller.thumbnailCache.remove(entry);
        // Removing and re-adding the entry updates its title key in the cache after a thumbnail
        // change.
        controller.thumbnailCache.add(entry.getTitle(), entry);
      }
    }
    if (changeIcon) entry.notifyIconChanged();
    if (changeTitle) entry.notifyTitleChanged();
    if (changePosition) {
      int positionId = entry.getPositionId();
      if (positionId != 0) PushedFavoritesManager.putTitle(controller, positionId, getTitle(id));
      entry.notifyPositionChanged();
    }
    // The entry listeners take onEntryRemoved as a change of an entry.
    for (EntryListener2 listener : controller.entryListeners) {
      listener.onEntryRemoved(entry);
    }
    if (listening && controller.favoritesModel != null && (changeThumbnail || changeIcon)) {
      // The change mask is 8 for icon and 4 for thumbnail, so a change to both sends 12.
      controller.favoritesModel.onEntryChanged(id, (changeIcon ? 8 : 0) | (changeThumbnail ? 4 : 0));
    }

    EventBus.post(new FavoritesChangedEvent());
  }
}
