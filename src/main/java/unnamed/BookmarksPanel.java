/*
 * Shows one bookmark folder in a drag-sortable list inside a tab page, with an edit mode for
 * selecting, moving, deleting and opening entries in the background. createView must run first: it
 * sets rootView, listView and adapter, registers a BookmarkListener with the BookmarkManager, and
 * shows the manager's current folder. The adapter holds the shown folder and one selection flag
 * per row. editMode and syncState decide what the bottom buttons show and do. updateEmptyView,
 * updateBottomBar and updateSelectionState keep the buttons and the empty hint in line with that
 * state after every change. The package-level static methods forward to private members so that
 * listener classes can use them.
 */
package unnamed;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BookmarksPanel extends TabPage {
    /**
     * 20dp converted to pixels once, when the class loads.
     */
    static final int CONTENT_PADDING = DisplayUtils.dpToPx(20.0f);
    /**
     * Side of a bookmark row's favicon, 32dp.
     */
    static final int iconSize = DisplayUtils.dpToPx(32.0f);
    /**
     * Stays null until the first createView. The null check is also what keeps the view from being
     * built twice.
     */
    View rootView;
    /**
     * Built on the first row menu request and reused after that; it is set up only once with
     * contextAction.
     */
    private StringBubbleMenu contextMenu;
    /**
     * Within this class it is flipped only by toggleEditMode, which also clears the selection.
     */
    boolean editMode;
    BookmarkAdapter adapter;
    /**
     * Its entry field is replaced every time the row menu is shown, so a menu action acts on the
     * row tapped last.
     */
    private BookmarkMenuListener contextAction;
    /**
     * Registered by createView when null. onHide unregisters it and sets it back to null, so the
     * next createView registers a new one.
     */
    private SyncStatusListener syncListener;
    private DragSortListView listView;
    /**
     * createView sets it to 4 when logged in and 0 otherwise, and a failed offline sync sets 4. A
     * sync request is skipped while it equals 1.
     */
    int syncState = 0;
    /**
     * Text of the manage button outside edit mode.
     */
    String defaultTitle = "";
    final Runnable delayedReset = new ResetStateRunnable(this);
    /**
     * Collects the non-folder entries depth first, so nested contents appear where their folder
     * stood: [A, F[B, C], D] gives [A, B, C, D]. Every non-folder entry must be a
     * SearchHistoryEntry, or the cast throws.
     */
    private static List flatten(BookmarkFolder folder) {
        List list = new ArrayList();
        int count = folder.getCount();
        for (int i = 0; i < count; i++) {
            BookmarkEntry entry = folder.getEntryAt(i);
            if (entry.isFolder) {
                list.addAll(flatten((BookmarkFolder) entry));
            } else {
                list.add((SearchHistoryEntry) entry);
            }
        }
        return list;
    }
    public BookmarksPanel(Context context) {
        super(context, R.layout.view_pager_item_bookmark, 2131296881, R.drawable.empty_page_bookmark);
    }

    /**
     * Records the bookmark with the BACKGROUND_TAB link source.
     */
    static void openInBackground(SearchHistoryEntry bookmark) {
        IoUtils.recordBookmark(bookmark, LinkSource.BACKGROUND_TAB);
    }

    private void moveEntry(BookmarkEntry bookmarkItem) {
        // The index is taken before the dialog opens, so DeferredRefresh can tell afterwards
        // whether the entry has left that row.
        int indexOfEntry = adapter.folder.indexOfEntry(bookmarkItem);
        BookmarkManager.getInstance().showEditDialog(context, bookmarkItem, new DeferredRefresh(this, bookmarkItem, indexOfEntry));
    }

    static void deleteEntry(BookmarksPanel panel, BookmarkEntry entry) {
        BookmarkFolder folder = panel.adapter.folder;
        BookmarkManager manager = BookmarkManager.getInstance();
        int index = folder.indexOfEntry(entry);
        // Entries not in the current folder are ignored. The manager's removal reaches the panel's
        // BookmarkListener, which drops the row, then the change is broadcast as a one-id list.
        if (index >= 0) {
            int id = entry.id;
            manager.removeItem(id, true);
            List ids = new ArrayList();
            ids.add(Integer.valueOf(id));
            BookmarkStorage.getInstance().sendToWorker(3, true, ids);
            // Refreshes the empty hint in case this removal emptied the folder.
            panel.updateEmptyView();
        }
    }

    static void openFolder(BookmarksPanel panel, BookmarkFolder folder) {
        panel.showFolder(folder);
    }

    static void refreshBottomBar(BookmarksPanel panel, boolean isEditing) {
        panel.updateBottomBar(isEditing);
    }

    /**
     * Swaps the edit button label between done and the bookmarks title, then rebuilds the bottom
     * bar for the same state.
     */
    private void setOpen(boolean z) {
        ((TextView) rootView.findViewById(R.id.bookmarks_button)).setText(z ? R.string.done_button : R.string.bookmarks_title);
        updateBottomBar(z);
    }

    private void showToast(int messageResId) {
        Context context = this.context;
        // A duration of 0 is Toast.LENGTH_SHORT.
        android.widget.Toast.makeText(context, context.getString(messageResId), 0).show();
    }

    /**
     * Points the adapter at the folder and resets every row to unselected. The manager then
     * records the folder as current, the new title is posted, and the empty hint is refreshed.
     */
    private void showFolder(BookmarkFolder folder) {
        BookmarkAdapter adapter = this.adapter;
        adapter.folder = folder;
        BookmarkAdapter adapter2 = adapter.panel.adapter;
        int count = folder.getCount();
        // With a different row count, the flag list is rebuilt with one false per entry. For
        // example, 5 old flags and a 3-entry folder give 3 falses, a count of 0 and a full redraw.
        // With an equal count, the existing flags are just cleared.
        if (count != adapter2.selections.size()) {
            adapter2.selections.clear();
            for (int i = 0; i < count; i++) {
                adapter2.selections.add(Boolean.valueOf(false));
            }
            adapter2.setSelectedCount(0);
            adapter2.notifyDataSetChanged();
        } else {
            adapter2.setAllSelected(false);
        }
        BookmarkManager.getInstance().setCurrentFolder(folder, true);
        EventBus.post(new TitleChangeEvent(folder.title));
        updateEmptyView();
    }

    static void editEntry(BookmarksPanel panel, BookmarkEntry entry) {
        panel.moveEntry(entry);
    }

    /**
     * Sets the manage and sync buttons for the given state. In edit mode they become "move to
     * folder" and "delete". Outside it they show defaultTitle and an empty label.
     */
    private void updateBottomBar(boolean isEditing) {
        TextView textView = (TextView) rootView.findViewById(R.id.bookmarks_manage);
        textView.setText(isEditing ? context.getResources().getString(R.string.bookmarks_move_to_folder_button) : defaultTitle);
        // Move is enabled only in edit mode with at least one row selected.
        textView.setEnabled(isEditing && adapter.selectedCount > 0);
        TextView textView2 = (TextView) rootView.findViewById(R.id.bookmarks_sync);
        // The sync button gets side padding only in edit mode, and 0 otherwise.
        int paddingHorizontal = isEditing ? context.getResources().getDimensionPixelSize(R.dimen.bookmarks_delete_padding) : 0;
        textView2.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        if (isEditing) {
            textView2.setText(R.string.bookmarks_delete_button);
            // When editMode is set, updateSelectionState runs last, so its enabled states replace
            // the ones set above.
            updateSelectionState();
            return;
        }
        textView2.setText("");
    }

    static void showOpenInBackgroundToast(BookmarksPanel panel) {
        panel.showToast(R.string.bookmarks_open_background_message);
    }

    /**
     * Does nothing outside edit mode. It enables delete when anything is selected, and move only
     * when rows are selected and none of them is a folder. It then posts the count and whether
     * every row is selected.
     */
    final void updateSelectionState() {
        if (editMode) {
            int selectedCount = adapter.selectedCount;
            View findViewById = rootView.findViewById(R.id.bookmarks_manage);
            View findViewById2 = rootView.findViewById(R.id.bookmarks_sync);
            boolean selectedCountPositive = selectedCount > 0;
            boolean hasFolders = false;
            if (selectedCountPositive) {
                BookmarkFolder folder = adapter.folder;
                int itemCount = adapter.getCount();
                for (int i = 0; i < itemCount; i++) {
                    if (adapter.isSelected(i) && folder.getEntryAt(i).isFolder) {
                        hasFolders = true;
                        break;
                    }
                }
                // After the negation the flag means "no selected folder". Selecting two bookmarks
                // and one folder leaves it false, which disables move.
                hasFolders = !hasFolders;
            }
            findViewById.setEnabled(hasFolders);
            findViewById2.setEnabled(selectedCountPositive);
            // The all-selected flag needs a nonzero count, so an empty folder with 0 of 0 selected
            // posts false.
            EventBus.post(new PagerChangeEvent(selectedCount, selectedCount != 0 && selectedCount == adapter.getCount()));
        }
    }

    final void toggleEditMode() {
        // Every switch in either direction clears all selections, so no selection carries over
        // between modes.
        editMode = !editMode;
        adapter.setAllSelected(false);
        setOpen(editMode);
        EventBus.post(new ToggleEvent(editMode));
    }

    /**
     * Shows the empty hint that fits the login state, and leaves edit mode when the folder has no
     * entries.
     */
    final void updateEmptyView() {
        UserAccountManager.getInstance();
        boolean isLoggedIn = UserAccountManager.isLoggedIn();
        boolean isEmpty = adapter.getCount() == 0;
        // The container is hidden only when the user is logged out and the list is empty; in every
        // other case it is visible.
        rootView.findViewById(R.id.empty_view_container_id).setVisibility((isLoggedIn || !isEmpty) ? View.VISIBLE : View.GONE);
        TextView textView = (TextView) rootView.findViewById(R.id.bookmarks_empty_text);
        if (isEmpty) {
            if (isLoggedIn) {
                textView.setText(R.string.bookmarks_there_are_no_bookmarks);
            } else {
                textView.setText(R.string.bookmarks_hint_need_login);
                // Makes links in the login hint text respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // An empty folder has nothing to edit, so edit mode is switched off; this also resets
            // the bottom bar.
            if (editMode) {
                toggleEditMode();
            }
        } else {
            // Hooks the list's empty view back up whenever the folder has entries.
            this.listView.setEmptyView(rootView.findViewById(R.id.empty_view_id));
        }
    }

    /**
     * Deletes the selected rows at once if none is a folder. Otherwise it first shows a dialog,
     * and DeleteConfirmListener handles both of its buttons.
     */
    private void confirmDelete() {
        BookmarkFolder folder = adapter.folder;
        boolean hasFolders = false;
        // The loop stops at the first selected folder, so the flag ends true only when one exists.
        for (int i = 0; i < folder.getCount(); i++) {
            hasFolders = adapter.isSelected(i) && folder.getEntryAt(i).isFolder;
            if (hasFolders) {
                break;
            }
        }
        if (hasFolders) {
            ButtonDialog dialog = new ButtonDialog(context);
            DeleteConfirmListener listener = new DeleteConfirmListener(this, dialog);
            TextView checkboxContainer = (TextView) LayoutInflater.from(context).inflate(R.layout.dialog_horizontal_rule_item, null, false);
            checkboxContainer.setText(R.string.bookmark_folder_delete_dialog_content_text);
            dialog.setTitle(R.string.em_delete);
            dialog.setPositiveButton(R.string.cancel, listener);
            dialog.setNegativeButton(R.string.confirm_dialog_delete_all, listener);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCustomView(checkboxContainer);
            dialog.show();
            return;
        }
        deleteSelected();
    }

    /**
     * Selected entries are gathered by row index while those indexes still match folder positions.
     * The manager acts on them before the adapter drops the rows.
     */
    final void deleteSelected() {
        BookmarkFolder folder = adapter.folder;
        BookmarkManager manager = BookmarkManager.getInstance();
        int itemCount = adapter.getCount();
        for (int i = 0; i < itemCount; i++) {
            if (adapter.isSelected(i)) {
                manager.addToSelection(folder.getEntryAt(i));
            }
        }
        manager.selectAll();
        adapter.removeSelectedEntries();
        updateEmptyView();
    }
    /**
     * The first call builds the page. Later calls return the same view, and only register a sync
     * listener again if onHide removed it.
     */
    @Override
    public final View createView() {
        if (rootView == null) {
            View createView = super.createView();
            createView.setOnClickListener(this);
            createView.findViewById(R.id.bookmarks_button).setOnClickListener(this);
            createView.findViewById(R.id.bookmarks_manage).setOnClickListener(this);
            createView.findViewById(R.id.bookmarks_sync).setOnClickListener(this);
            rootView = createView;
            listView = (DragSortListView) rootView.findViewById(R.id.bookmark_list_id);
            DragSortListView dragSortListView = listView;
            DragSortController floatViewManager = new DragSortController(dragSortListView);
            floatViewManager.setDragHandleId(R.id.drag_handle_id);
            floatViewManager.setRemoveEnabled(false);
            // The mode values 1 for drag start and remove come from the DragSortController
            // library; removing by drag stays off either way.
            floatViewManager.setDragInitMode(1);
            floatViewManager.setRemoveMode(1);
            listView.setFloatViewManager(floatViewManager);
            listView.setOnTouchListener(floatViewManager);
            listView.setDragEnabled(true);
            // A single listener handles drops, removes, item clicks and long clicks.
            BookmarkDragListener bookmarkDragListener = new BookmarkDragListener(this);
            listView.setDropListener(bookmarkDragListener);
            listView.setRemoveListener(bookmarkDragListener);
            listView.setOnItemClickListener(bookmarkDragListener);
            listView.setOnItemLongClickListener(bookmarkDragListener);
            DragSortListView dragSortListView2 = listView;
            // The adapter must be assigned before showFolder, which reads this.adapter.
            BookmarkAdapter bookmarkListAdapter = adapter = new BookmarkAdapter(this);
            BookmarkManager.getInstance().addListener(new BookmarkListener(this));
            showFolder(BookmarkManager.getInstance().currentFolder);
            dragSortListView2.setAdapter(bookmarkListAdapter);
            listView.setEmptyView(rootView.findViewById(R.id.empty_view_id));
            updateEmptyView();
            UserAccountManager.getInstance();
            // Logged-in users start in sync state 4 and others in 0.
            syncState = UserAccountManager.isLoggedIn() ? 4 : 0;
            setOpen(false);
        }
        // This sits outside the build guard, so a page that was hidden and then shown again
        // listens for sync status once more.
        if (syncListener == null) {
            syncListener = new SyncStatusListener(this);
            NodeRegistry.getInstance().registerLink(syncListener);
        }
        return rootView;
    }

    /**
     * In edit mode every key is consumed, and back (KeyEvent.KEYCODE_BACK, 4) leaves edit mode.
     * Otherwise a back press the parent class does not handle goes up one folder, or closes at the
     * root, and still counts as handled.
     */
    @Override
    public final boolean onKey(int keyCode) {
        if (editMode) {
            if (keyCode == 4) {
                toggleEditMode();
            }
        } else {
            boolean onKey = super.onKey(keyCode);
            boolean isBackKey = keyCode == 4;
            if (!onKey && isBackKey) {
                requestClose();
            }
            return onKey || isBackKey;
        }
        return true;
    }

    @Override
    public final View getTabView() {
        View tabView = super.getTabView();
        if (tabView != null) {
            // New bookmarks can be added from the tab only while the root folder is shown.
            tabView.findViewById(R.id.bookmarks_add).setEnabled(adapter.folder == BookmarkManager.getInstance().rootFolder);
        }
        return tabView;
    }

    /**
     * Uses the manager's current folder rather than the adapter's. At the root it falls back to
     * the page's own title.
     */
    @Override
    public final String getTitle() {
        BookmarkManager manager = BookmarkManager.getInstance();
        BookmarkEntry item = manager.currentFolder;
        return item == manager.rootFolder ? super.getTitle() : item.title;
    }

    /**
     * Unregisters and clears the sync listener, so createView registers a new one next time.
     */
    @Override
    public final void onHide() {
        NodeRegistry.getInstance().unregisterLink(syncListener);
        syncListener = null;
    }

    /**
     * At the root this posts OpenSyncEvent. Anywhere else it shows the parent folder, which the
     * manager must return as a BookmarkFolder.
     */
    @Override
    public final void requestClose() {
        BookmarkEntry item = adapter.folder;
        BookmarkManager manager = BookmarkManager.getInstance();
        if (item == manager.rootFolder) {
            EventBus.post(new OpenSyncEvent());
        } else {
            showFolder((BookmarkFolder) manager.getItem(item.parentId));
        }
    }

    @Override
    public final View createPageView() {
        // The tab header has add-folder and add-bookmark buttons, and both are handled by onClick.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_pager_new_bookmark_tab, null);
        inflate.findViewById(R.id.bookmarks_add_folder).setOnClickListener(this);
        inflate.findViewById(R.id.bookmarks_add).setOnClickListener(this);
        return inflate;
    }

    /**
     * Runs each button's action. Every case reaches super.onClick except the back icon and the
     * action button in edit mode, which return early.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                if (editMode) {
                    // Selects all unless every row is already selected. With 2 of 5 selected a tap
                    // selects all 5; with 5 of 5 it clears them.
                    boolean allSelected = adapter.selectedCount != adapter.getCount();
                    adapter.setAllSelected(allSelected);
                    view.setSelected(allSelected);
                    return;
                }
                break;
            case R.id.bookmarks_add_folder:
                BookmarkManager.getInstance().showNewItemDialog(context, true);
                break;
            case R.id.bookmarks_add:
                BookmarkManager.getInstance().showNewItemDialog(context, false);
                break;
            case R.id.bookmarks_button:
                toggleEditMode();
                if (editMode) {
                    EventLogger.logEventAsync(StatCategory.UI, true, UsageEvent2.BOOKMARK_ENTER_EDIT_MODE.reportName, "byManageButton");
                }
                break;
            case R.id.bookmarks_manage:
                if (editMode) {
                    // Each selected entry goes into the manager's selection for the move. Selected
                    // folders are also left out of the picker's choices, and MoveToFolderCallback
                    // handles the result.
                    BookmarkFolderFragment folderSelection = BookmarkFolderFragment.newInstance();
                    folderSelection.listener = new MoveToFolderCallback(this);
                    BookmarkFolder bookmarkFolder = adapter.folder;
                    int itemCount = adapter.getCount();
                    for (int i = 0; i < itemCount; i++) {
                        if (adapter.isSelected(i)) {
                            BookmarkManager.getInstance().addToSelection(bookmarkFolder.getEntryAt(i));
                            BookmarkEntry indexOfEntry = (BookmarkEntry) adapter.getItem(i);
                            if (indexOfEntry.isFolder) {
                                folderSelection.excludedItems.add(indexOfEntry);
                            }
                        }
                    }
                    EventBus.post(new OpenFileEvent(folderSelection));
                }
                break;
            case R.id.action_button:
                if (editMode) {
                    confirmDelete();
                    return;
                }
                break;
            case R.id.bookmarks_sync:
                if (editMode) {
                    // Selected folders are expanded with flatten, so only bookmarks are opened.
                    // The toast appears only if there is at least one, but the event is logged
                    // either way.
                    ArrayList bookmarks = new ArrayList();
                    int itemCount = adapter.getCount();
                    for (int i = 0; i < itemCount; i++) {
                        if (adapter.isSelected(i)) {
                            BookmarkEntry bookmarkItem = (BookmarkEntry) adapter.getItem(i);
                            if (bookmarkItem.isFolder) {
                                bookmarks.addAll(flatten((BookmarkFolder) bookmarkItem));
                            } else {
                                bookmarks.add((SearchHistoryEntry) bookmarkItem);
                            }
                        }
                    }
                    if (bookmarks.size() > 0) {
                        showToast(R.string.bookmarks_open_background_message);
                    }
                    Iterator it = bookmarks.iterator();
                    while (it.hasNext()) {
                        IoUtils.recordBookmark((SearchHistoryEntry) it.next(), LinkSource.BACKGROUND_TAB);
                    }
                    EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.BOOKMARK_OPEN_URL_BACKGROUND_IN_EDIT.reportName);
                    break;
                }
                // Outside edit mode the button means sync. Logged-out users are sent to sign in.
                // Online users start a sync unless syncState is 1. When offline, a toast shows,
                // syncState becomes 4 and the bar is redrawn.
                UserAccountManager.getInstance();
                if (!UserAccountManager.isLoggedIn()) {
                    EventBus.post(new OpenSyncEvent());
                    EventBus.post(new SyncResult(true));
                    EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.TRY_SYNC_IN_BOOKMARK.reportName);
                    break;
                } else if (IoUtils.isNetworkConnected(context)) {
                    if (syncState != 1) {
                        NodeRegistry.getInstance().requestSync(1);
                        EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.SYNC_IN_BOOKMARK.reportName);
                    }
                    break;
                } else {
                    showToast(R.string.offline_text);
                    syncState = 4;
                    updateBottomBar(editMode);
                    break;
                }
            // The tapped view's tag holds its row entry. In edit mode it opens the edit dialog;
            // otherwise it shows the row menu.
            case R.id.edit_id:
                if (editMode) {
                    moveEntry((BookmarkEntry) view.getTag());
                    EventLogger.logEventAsync(StatCategory.UI, true, UsageEvent2.BOOKMARK_EDIT_ENTRANCE.reportName, "byEditPen");
                    break;
                }
                BookmarkEntry bookmarkItem2 = (BookmarkEntry) view.getTag();
                if (contextMenu == null) {
                    contextMenu = new BookmarkContextMenu(this, context);
                    contextAction = new BookmarkMenuListener(this);
                    contextMenu.setup(contextAction);
                }
                // The menu is re-anchored to the tapped view every time, and the listener is
                // pointed at this entry before it is shown.
                contextMenu.setSpawner(new AnchorRectProvider(this, view));
                contextAction.entry = bookmarkItem2;
                DeviceInfo2.getMainActivity().showBubble(contextMenu);
                break;
        }
        super.onClick(view);
    }
}
