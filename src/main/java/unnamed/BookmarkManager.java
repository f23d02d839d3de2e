/*
 * Keeps the in-memory bookmark tree and the panel's selection state, and turns user actions into
 * tree changes and background storage messages. The single instance holds a sparse id-to-entry map
 * plus the root and current folder. The add, update, move and remove methods change folder
 * children first. They then pass any changed neighbour to BookmarkStorage.moveEntry, queue a
 * sendToWorker message and tell registered EntryListeners. As the list's click listeners it also
 * drives selection mode, which switches the BookmarkFragment header and title, and it builds the
 * edit and new-item dialogs that the listener classes beside it serve.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.settings.SettingsManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class BookmarkManager implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Created eagerly when the class is first initialised, so the main activity from DeviceInfo2
     * must already exist by then, since the constructor reads string resources from it.
     */
    private static BookmarkManager instance = new BookmarkManager();

    /**
     * Id-to-entry map used for every lookup by id or parentId and for the free-id search in
     * nextId.
     */
    public SparseArray bookmarks;

    public final BookmarkFolder rootFolder;
    public BookmarkFolder currentFolder;
    /**
     * Entries picked in selection mode; moves, removals and the header count all read it, and
     * clearSelection empties it.
     */
    public final List selectedItems;
    public BookmarkObserver toolbar;
    BookmarkFragment panel;

    /**
     * Last id handed out by nextId; the search for a free id starts just above it.
     */
    private int lastId = 0;
    /**
     * Mirrors whether the panel is in multi-select; getTitle reads it to choose between the folder
     * title and the selected count.
     */
    private boolean selectionMode = false;
    private final List listeners = new LinkedList();
    private Toast toast;
    private final String folderCountFormat;

    public static BookmarkManager getInstance() {
        return instance;
    }

    private BookmarkManager() {
        rootFolder = new BookmarkFolder(DeviceInfo2.getMainActivity().getResources().getString(unnamed.fake_snapshot.R.string.title_bookmarks));
        currentFolder = rootFolder;
        selectedItems = new LinkedList();
        folderCountFormat = DeviceInfo2.getMainActivity().getResources().getString(unnamed.fake_snapshot.R.string.menu_folder_item_count_hint);

        BookmarkStorage.getInstance().callback = new BookmarkStorageAdapter(this, (byte) 0);
    }

    // Returns -2 when the new url already belongs to another bookmark, 0 otherwise.
    static int updateBookmark(BookmarkManager manager, SearchHistoryEntry bookmark, String title, String url) {
        boolean urlChanged;
        if (!bookmark.url.equals(url)) {
            if (manager.hasDuplicateUrl(bookmark, url)) {
                return -2;
            }
            urlChanged = true;
        } else {
            urlChanged = false;
        }
        // The entry is only rewritten when the url or the title differs, so saving an unchanged
        // dialog causes no update or storage message.
        if (urlChanged || !bookmark.title.equals(title)) {
            manager.updateItem(bookmark.id, title, url, System.currentTimeMillis(), true);
        }
        return 0;
    }

    // Returns -3 when another folder already has the new title, 0 otherwise.
    static int renameFolder(BookmarkManager manager, BookmarkFolder folder, String title) {
        // An unchanged title returns 0 without touching the entry or checking for duplicates.
        if (!folder.title.equals(title)) {
            if (manager.hasDuplicateFolderTitle(folder, title)) {
                return -3;
            }
            manager.updateItem(folder.id, title, null, System.currentTimeMillis(), true);
        }
        return 0;
    }

    /**
     * Reorders one child inside a folder; fromIndex must be a valid child index. Example: children
     * [A,B,C] moved from 0 to 2 removes A, then inserts it at index 2 of the remaining [B,C].
     */
    static void moveWithinFolder(BookmarkFolder folder, int fromIndex, int toIndex) {
        if (folder.getCount() <= 1 || fromIndex == toIndex) {
            return;
        }

        BookmarkEntry srcImp = (BookmarkEntry) folder.copyChildren().get(fromIndex);
        BookmarkEntry dstImp = folder.removeEntry(srcImp);
        BookmarkEntry replaceImp = folder.insertAt(toIndex, srcImp);

        // The moved entry is always persisted, and each neighbour returned by removeEntry or
        // insertAt is persisted as well when non-null.
        BookmarkStorage storage = BookmarkStorage.getInstance();
        storage.moveEntry(srcImp, true);
        if (dstImp != null)
            storage.moveEntry(dstImp, true);
        if (replaceImp != null)
            storage.moveEntry(replaceImp, true);
    }

    static void showToastMessage(BookmarkManager manager, int resId) {
        manager.showToast(resId);
    }

    // Places each loaded entry in its parent folder, right after its previous sibling.
    static void attachLoadedEntries(BookmarkManager manager, SparseArray entries) {
        // SparseArray.valueAt walks keys in ascending order, so entries are visited by id and a
        // previousId may name a sibling that is not attached yet.
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            BookmarkEntry entry = (BookmarkEntry) entries.valueAt(i);
            // Every entry is registered, including the root and entries whose parent is missing.
            EntryRegistry.getInstance().register(entry);
            if (entry != manager.rootFolder) {
                BookmarkFolder parent = (BookmarkFolder) entries.get(entry.parentId);
                // An entry whose parent id is not in the map stays registered but is left out of
                // the tree.
                if (parent != null) {
                    if (parent.children.isEmpty()) {
                        parent.children.add(entry);
                    } else {
                        int previousId = entry.previousId;
                        // previousId -1 marks the first child. Example: with children [A(id 3)],
                        // previousId 3 puts the entry at index 1, while a previousId not found yet
                        // appends it at the end.
                        if (previousId == -1) {
                            parent.children.add(0, entry);
                        } else {
                            int index = parent.indexOfId(previousId);
                            if (index == -1) {
                                parent.children.add(entry);
                            } else {
                                parent.children.add(index + 1, entry);
                            }
                        }
                    }
                }
            }
        }
    }

    private void setSelectionMode(boolean value) {
        // The field is set before the header work because setHeaderTitle below calls getTitle,
        // which depends on selectionMode.
        selectionMode = value;
        if (panel != null) {
            BookmarkFragment panel = this.panel;

            // Header views are only switched when the panel's own flag disagrees, so repeated
            // calls with the same value do no view work.
            if (value != panel.multiSelect) {
                int visibility;

                panel.rootView.findViewById(unnamed.fake_snapshot.R.id.panel_header).setVisibility(value ? View.GONE : View.VISIBLE);
                View view = panel.rootView.findViewById(unnamed.fake_snapshot.R.id.panel_header_selection);
                visibility = value ? View.VISIBLE : View.GONE;
                view.setVisibility(visibility);
                panel.rootView.findViewById(unnamed.fake_snapshot.R.id.header_cancel_btn).setVisibility(visibility);
                panel.rootView.findViewById(unnamed.fake_snapshot.R.id.header_select_all_btn).setVisibility(visibility);
                panel.rootView.findViewById(unnamed.fake_snapshot.R.id.header_selection_bar).setVisibility(!value ? View.GONE : View.VISIBLE);
                panel.rootView.findViewById(unnamed.fake_snapshot.R.id.panel_title).setBackgroundResource(value ? unnamed.fake_snapshot.R.drawable.menu_header_selection_bg : unnamed.fake_snapshot.R.drawable.menu_header_background);
                panel.setHeaderTitle(panel.manager.getTitle());

                panel.multiSelect = value;
            }
        }
    }

    /**
     * Both duplicate checks search from rootFolder; the edit paths pass the entry being edited as
     * self, and the add paths pass null.
     */
    private boolean hasDuplicateUrl(SearchHistoryEntry self, String url) {
        return rootFolder.containsUrl(self, url);
    }

    private boolean hasDuplicateFolderTitle(BookmarkFolder self, String title) {
        return rootFolder.containsTitle(self, title);
    }

    static boolean folderTitleExists(BookmarkManager manager, String title) {
        return manager.hasDuplicateFolderTitle(null, title);
    }

    /**
     * A disabled delete button is made INVISIBLE rather than GONE, so it keeps its space in the
     * header.
     */
    private void updateDeleteButton(boolean enabled) {
        if (panel != null) {
            BookmarkFragment panel = this.panel;

            int visibility;
            panel.rootView.findViewById(unnamed.fake_snapshot.R.id.header_delete_btn).setEnabled(enabled);
            visibility = enabled ? View.VISIBLE : View.INVISIBLE;
            panel.rootView.findViewById(unnamed.fake_snapshot.R.id.header_delete_btn).setVisibility(visibility);
        }
    }

    static boolean urlExists(BookmarkManager manager, String url) {
        return manager.hasDuplicateUrl(null, url);
    }

    /**
     * Runs the load on its own thread at priority 1, which is Thread.MIN_PRIORITY.
     */
    public static void startLoadThread() {
        BookmarkStorage storage = BookmarkStorage.getInstance();
        Thread loadThread = new Thread(new BookmarkStorageThread(storage));
        loadThread.setPriority(1);
        loadThread.start();
    }

    /**
     * Emptying the selection leaves selection mode; the title is refreshed either way so the shown
     * count stays current.
     */
    private void removeFromSelection(BookmarkEntry item) {
        selectedItems.remove(item);

        if (selectedItems.isEmpty()) {
            setSelectionMode(false);
            updateDeleteButton(isInRootFolder());
        }
        refreshTitle();
    }

    // Adds the default bookmarks when the root folder is empty and the app version changed.
    static void loadDefaultBookmarksIfNeeded(BookmarkManager manager) {
        SettingsManager settings = SettingsManager.getInstance();
        // Defaults are loaded only on an empty tree and only when the stored versionCode
        // differs from the installed versionCode.
        if (manager.rootFolder.getCount() == 0 && settings.versionCode != DeviceInfo2.getPackageInfo2(DeviceInfo2.getAppContext()).versionCode) {
            new BookmarkImporter().importBookmarks();
        }
    }

    /**
     * One Toast is reused, so a later message replaces the text of the earlier toast instead of
     * creating another one.
     */
    private void showToast(int resId) {
        Context context = DeviceInfo2.getMainActivity().getBaseContext();
        String message = context.getString(resId);
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    private void notifyAdded(BookmarkEntry entry) {
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            EntryListener listener = (EntryListener) iterator.next();

            listener.onEntryAdded(entry);
        }

    }

    public static boolean isReady() {
        return BookmarkStorage.getInstance().loaded;
    }

    private void notifyRemoved(BookmarkEntry entry) {
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            EntryListener listener = (EntryListener) iterator.next();

            listener.onEntryRemoved(entry);
        }

    }

    static void selectCurrentFolder(BookmarkManager manager) {
        // Replaces the selection with all children of the current folder unless the sizes already
        // match.
        if (!manager.isCurrentFolderFullySelected()) {
            manager.selectedItems.clear();
            manager.selectedItems.addAll(manager.currentFolder.copyChildren());
            manager.refreshTitle();
        }
    }

    // Opens every selected bookmark, including those inside selected folders.
    static void openSelected(BookmarkManager manager) {
        // Folders contribute the bookmarks returned by getBookmarks. Each collected bookmark is
        // then opened in a new tab, and the selection is cleared afterwards.
        List list = new LinkedList();
        Iterator iterator = manager.selectedItems.iterator();
        while (iterator.hasNext()) {
            BookmarkEntry entry = (BookmarkEntry) iterator.next();
            if (entry instanceof SearchHistoryEntry) {
                list.add((SearchHistoryEntry) entry);
            } else if (entry instanceof BookmarkFolder) {
                list.addAll(((BookmarkFolder) entry).getBookmarks());
            }
        }
        iterator = list.iterator();
        while (iterator.hasNext()) {
            SearchHistoryEntry bookmark = (SearchHistoryEntry) iterator.next();
            IoUtils.recordBookmark(bookmark, LinkSource.NEW_TAB);
        }
        manager.clearSelection();
    }

    /**
     * Does nothing without an attached panel; otherwise it updates the header and posts a
     * DataChangedEvent on the EventBus.
     */
    final void refreshTitle() {
        if (panel != null) {
            panel.setHeaderTitle(getTitle());
            EventBus.post(new DataChangedEvent());
        }
    }

    /**
     * Adds a bookmark with a caller-given uuid without the duplicate-url check. isPersist false
     * lets the folder's addEntry pick the position, so index -1 is not used. Returns -1 before
     * storage has loaded.
     */
    public final int addBookmark(int parentId, String uuid, String title, String url) {
        if (!BookmarkStorage.getInstance().loaded)
            return -1;

        int newId = nextId();

        SearchHistoryEntry self = new SearchHistoryEntry(newId, uuid, -1, title, 0L, url, parentId);
        insertItem(self, -1, false);
        return newId;
    }

    /**
     * The string is compared with each entry's uuid, not its title, in a linear scan; returns -1
     * when storage is not loaded or nothing matches.
     */
    public final int getIdByTitle(String title) {
        if (!BookmarkStorage.getInstance().loaded)
            return -1;

        BookmarkEntry entry;
        for (int i = 0; i < bookmarks.size(); i++) {
            entry = (BookmarkEntry) bookmarks.valueAt(i);
            if (title.equals(entry.uuid))
                return entry.id;
        }
        return -1;
    }

    /**
     * Returns -1 before load, -3 when any folder already has the title, otherwise the new id. The
     * asserts only run with assertions enabled, so the loaded check is repeated as an if.
     */
    final int addFolder(String title, int parentId, int index) {
        assert BookmarkStorage.getInstance().loaded;
        assert !TextUtils.isEmpty(title);

        if (!BookmarkStorage.getInstance().loaded)
            return -1;

        if (hasDuplicateFolderTitle(null, title))
            return -3;
        else {
            int newId = nextId();

            BookmarkFolder self = new BookmarkFolder(newId, title, parentId);
            insertItem(self, index, true);
            return newId;
        }
    }

    /**
     * Shows a toast for success (a positive id) or for a duplicate url (-2); -1 from an unloaded
     * store shows nothing. Index -1 makes insertItem append.
     */
    public final int addBookmarkWithToast(String title, String url) {
        int result = addBookmarkToFolder(title, url, -1, -1);
        if (result > 0) {
            showToast(unnamed.fake_snapshot.R.string.bookmark_toast_added);
        } else if (result == -2) {
            showToast(unnamed.fake_snapshot.R.string.bookmark_toast_duplicated);
        }
        return result;
    }

    /**
     * Returns -1 before load, -2 for a url already in the tree, otherwise the new id.
     */
    final int addBookmarkToFolder(String title, String url, int parentId, int index) {
        if (!BookmarkStorage.getInstance().loaded)
            return -1;

        if (hasDuplicateUrl(null, url)) {
            return -2;
        } else {
            // An empty title falls back to the url's host. URI.create throws on malformed input
            // and getHost can return null; in both cases the url itself becomes the title.
            if (TextUtils.isEmpty(title)) {
                try {
                    title = URI.create(url).getHost();
                } catch (Exception unused) {
                }
                if (TextUtils.isEmpty(title))
                    title = url;
            }

            int newId = nextId();

            SearchHistoryEntry self = new SearchHistoryEntry(newId, parentId, title, url);
            insertItem(self, index, true);
            return newId;
        }
    }

    final BookmarkEntry getItem(int id) {
        return (BookmarkEntry) bookmarks.get(id);
    }

    /**
     * Unknown ids are ignored.
     */
    final void removeItem(int id, boolean isPersist) {
        BookmarkEntry entry = (BookmarkEntry) bookmarks.get(id);
        if (entry == null) {
            return;
        } else {
            BookmarkStorage storage;
            BookmarkEntry movedEntry;
            // For a folder, each item from copyChildren is dropped from the map and reported. For a
            // bookmark, the entry itself is reported.
            if (entry.isFolder) {
                BookmarkFolder folder = (BookmarkFolder) entry;
                Iterator iterator = folder.copyChildren().iterator();
                while (iterator.hasNext()) {
                    BookmarkEntry item = (BookmarkEntry) iterator.next();

                    bookmarks.remove(item.id);
                    notifyRemoved(item);
                }

            } else {
                notifyRemoved(entry);
            }

            // The entry is then unlinked from its parent. A neighbour returned by removeEntry is
            // stored with the caller's isPersist flag before the id leaves the map.
            BookmarkFolder parent = (BookmarkFolder) bookmarks.get(entry.parentId);
            movedEntry = parent.removeEntry(entry);
            if (movedEntry == null) {
                storage = null;
            } else {
                storage = BookmarkStorage.getInstance();
                storage.moveEntry(movedEntry, isPersist);
            }

            bookmarks.remove(id);
            return;
        }
    }

    /**
     * Already selected entries are ignored, so the title is refreshed only when the selection
     * grows.
     */
    final void addToSelection(BookmarkEntry entry) {
        if (!selectedItems.contains(entry)) {
            selectedItems.add(entry);
            refreshTitle();
        }
    }

    /**
     * The parent must already be in the map. Without persistence the folder's addEntry chooses the
     * position. With persistence the index is clamped to 0..count, and a negative index appends.
     * Example: with 3 children, index 7 or -1 gives 3, and index 1 gives 1.
     */
    public final void insertItem(BookmarkEntry entry, int index, boolean isPersist) {
        BookmarkStorage storage;
        BookmarkFolder folder;
        BookmarkEntry movedEntry;

        folder = (BookmarkFolder) bookmarks.get(entry.parentId);
        assert folder != null;

        if (!isPersist)
            movedEntry = folder.addEntry(entry);
        else {
            int maxIndex;

            if (index >= 0)
                maxIndex = index;
            else
                maxIndex = folder.getCount();
            movedEntry = folder.insertAt(Math.max(0, Math.min(maxIndex, folder.getCount())), entry);
        }

        if (movedEntry == null) {
            storage = null;
        } else {
            storage = BookmarkStorage.getInstance();
            storage.moveEntry(movedEntry, isPersist);
        }

        // The map is updated before the title refresh and the worker message, and listeners are
        // told last, so they can already look the entry up by id.
        bookmarks.put(entry.id, entry);
        refreshTitle();
        BookmarkStorage.getInstance().sendToWorker(2, isPersist, entry);
        notifyAdded(entry);
    }

    /**
     * When the chosen folder differs from the current folder, every selected entry is appended to
     * it and a moved toast is shown; choosing the current folder does nothing.
     */
    final void notifyFolderChanged(BookmarkFolder folder) {
        if (currentFolder != folder) {
            List list = new LinkedList();
            Iterator iterator = selectedItems.iterator();

            while (iterator.hasNext()) {
                BookmarkEntry item = (BookmarkEntry) iterator.next();
                list.add(Integer.valueOf(item.id));
            }
            moveItems(list, folder.id, true);
            showToast(unnamed.fake_snapshot.R.string.bookmark_toast_moved);
        }
    }

    /**
     * pushStack true enters the given folder; false goes up to the current folder's parent.
     */
    public final void setCurrentFolder(BookmarkFolder folder, boolean pushStack) {
        if (pushStack) {
            assert folder != null;
            currentFolder = folder;
        } else {
            currentFolder = (BookmarkFolder) bookmarks.get(currentFolder.parentId);
        }
        updateDeleteButton(isInRootFolder());
        refreshTitle();
    }

    public final void addListener(EntryListener listener) {
        listeners.add(listener);
    }

    /**
     * Null data shows nothing. The soft input mode is read before it is forced visible, so
     * DialogDismissListener can restore it.
     */
    final void showEditDialog(Context context, BookmarkEntry data, Runnable onDismissCallback) {
        if (data != null) {
            int softInputMode = SoftInputHelper.getSoftInputMode();
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(unnamed.fake_snapshot.R.layout.edit_bookmark, null, false);

            EditText titleInput = (EditText) layout.findViewById(unnamed.fake_snapshot.R.id.title_text);
            titleInput.setText(data.title);
            titleInput.setSelection(0, data.title.length());

            EditText urlInput = (EditText) layout.findViewById(unnamed.fake_snapshot.R.id.url_text);
            // Folders edit only their title, so the url field and the folder label are hidden for
            // them.
            if (data.isFolder) {
                layout.findViewById(unnamed.fake_snapshot.R.id.url_text).setVisibility(View.GONE);
            } else {
                urlInput.setText(((SearchHistoryEntry) data).url);
                urlInput.setSelection(0, ((SearchHistoryEntry) data).url.length());
            }

            TextView folderLabel = (TextView) layout.findViewById(unnamed.fake_snapshot.R.id.folder_selection);
            folderLabel.setText(((BookmarkFolder) bookmarks.get(data.parentId)).title);
            if (data.isFolder) {
                folderLabel.setVisibility(View.GONE);
            } else {
                folderLabel.setVisibility(View.VISIBLE);
            }

            EntryDialog dialog = new EntryDialog(context, currentFolder);
            EditDialogClickListener positiveListener = new EditDialogClickListener(this, data, titleInput, urlInput, onDismissCallback);
            dialog.setTitle(data.isFolder ? unnamed.fake_snapshot.R.string.edit_folder : unnamed.fake_snapshot.R.string.edit_bookmark);
            dialog.setPositiveButton(unnamed.fake_snapshot.R.string.ok, positiveListener);
            // Both buttons share one listener, which only saves on the positive button.
            dialog.setNegativeButton(unnamed.fake_snapshot.R.string.cancel, positiveListener);

            TextWatcher watcher = new InputValidationWatcher(this, titleInput, data, urlInput, dialog);
            titleInput.addTextChangedListener(watcher);
            urlInput.addTextChangedListener(watcher);

            dialog.setCustomView(layout);
            folderLabel.setOnClickListener(new FolderPickerClickListener(this, dialog, folderLabel));

            // One manual call sets the OK button state for the initial text before the user types.
            watcher.onTextChanged(data.title, 0, 0, 0);

            SoftInputHelper.setSoftInputMode(((Activity) context).getWindow(), SoftInputModes.VISIBLE);

            dialog.setOnDismissListener(new DialogDismissListener(this, context, softInputMode));

            dialog.show();
        }

    }

    /**
     * showFolderView true builds the new-folder form (title only); false builds the new-bookmark
     * form with a url and a target folder.
     */
    final void showNewItemDialog(Context context, boolean showFolderView) {
        int softInputMode = SoftInputHelper.getSoftInputMode();
        EntryDialog dialog = new EntryDialog(context, currentFolder);
        View customView = LayoutInflater.from(context).inflate(unnamed.fake_snapshot.R.layout.edit_bookmark, null, false);

        EditText titleEditText = (EditText) customView.findViewById(unnamed.fake_snapshot.R.id.title_text);
        EditText urlEditText = (EditText) customView.findViewById(unnamed.fake_snapshot.R.id.url_text);
        TextView folderSelectionTextView = (TextView) customView.findViewById(unnamed.fake_snapshot.R.id.folder_selection);

        urlEditText.setVisibility(showFolderView ? View.GONE : View.VISIBLE);
        folderSelectionTextView.setVisibility(showFolderView ? View.GONE : View.VISIBLE);

        OnBookmarkDialogClick onClickListener = new OnBookmarkDialogClick(this, titleEditText, urlEditText, showFolderView);
        dialog.setTitle(showFolderView ? unnamed.fake_snapshot.R.string.add_folder : unnamed.fake_snapshot.R.string.bookmark_action_new_bookmark);
        dialog.setPositiveButton(unnamed.fake_snapshot.R.string.ok, onClickListener);
        dialog.setNegativeButton(unnamed.fake_snapshot.R.string.cancel, onClickListener);

        String titleText;
        // A free default folder name is found by appending a counter: if the base name and base(1)
        // are both taken, the result is base(2).
        if (showFolderView) {
            titleText = DeviceInfo2.getMainActivity().getResources().getString(unnamed.fake_snapshot.R.string.menu_new_folder);
            int count = 1;
            String tmp = titleText;
            while (hasDuplicateFolderTitle(null, tmp)) {
                tmp = titleText + "(" + String.valueOf(count) + ")";
                count++;
            }
            titleText = tmp;
        } else {
            titleText = DeviceInfo2.getMainActivity().getResources().getString(unnamed.fake_snapshot.R.string.bookmark_action_new_bookmark);
        }
        titleEditText.setText(titleText);
        titleEditText.setSelection(0, titleText.length());

        // The url field gets this prefix even when it is hidden for folders.
        urlEditText.setText("http://www.");

        // dialog.entry supplies the initial folder label; the assert only runs with assertions
        // enabled.
        assert dialog.entry != null;
        folderSelectionTextView.setText(dialog.entry.title);

        TextWatcher watcher = new NewItemInputWatcher(this, dialog);
        titleEditText.addTextChangedListener(watcher);
        urlEditText.addTextChangedListener(watcher);

        dialog.setCustomView(customView);
        folderSelectionTextView.setOnClickListener(new FolderPickerClickListener2(this, dialog, folderSelectionTextView));

        watcher.onTextChanged(titleText, 0, 0, 0);

        SoftInputHelper.setSoftInputMode(((Activity) context).getWindow(), SoftInputModes.VISIBLE);

        dialog.setOnDismissListener(new WindowFlagRestorer(this, context, softInputMode));
        dialog.show();
    }

    /**
     * Moves the entries with the given ids into the folder with that id and sends every touched
     * entry to the worker in one message. A target that is not a folder aborts with a log; unknown
     * ids are logged and skipped.
     */
    public final void moveItems(List list, int id, boolean append) {
        BookmarkEntry target = (BookmarkEntry) bookmarks.get(id);
        if (!(target instanceof BookmarkFolder)) {
            Logger.logError("BookmarkManager", (new StringBuilder()).append("try move ids to a non-existed folder, folder = ").append(target).toString());
            return;
        }

        BookmarkFolder dstFolder = (BookmarkFolder) target;
        List<BookmarkEntry> movedItems = new ArrayList<BookmarkEntry>();

        for (Iterator iterator1 = list.iterator(); iterator1.hasNext(); ) {
            Object obj = iterator1.next();
            Integer integer = (Integer) obj;
            BookmarkEntry item = (BookmarkEntry) bookmarks.get(integer.intValue());
            if (item == null) {
                Logger.logError("BookmarkManager", "try move a non-existed bookmark, ignore...");
            } else {

                // The item is recorded as moved before its old parent is checked, so it is sent to
                // the worker even when that check fails.
                movedItems.add(item);
                BookmarkEntry srcFolder = (BookmarkEntry) bookmarks.get(item.parentId);
                if (!(srcFolder instanceof BookmarkFolder)) {
                    Logger.logError("BookmarkManager", (new StringBuilder()).append("item's old folder's state is wrong, old folder = ").append(srcFolder).toString());
                } else {
                    BookmarkFolder srcParent = (BookmarkFolder) srcFolder;
                    BookmarkEntry replaceImp = srcParent.removeEntry(item);

                    // Neighbours returned by removeEntry or insertAt are added only once, since
                    // several moves can touch the same entry.
                    if (replaceImp != null && !movedItems.contains(replaceImp)) {
                        movedItems.add(replaceImp);
                    }

                    BookmarkEntry addedItem;
                    // append puts the item at the end. Otherwise addEntry chooses the place, and
                    // if the child count did not grow, the item is inserted at the end instead.
                    if (append) {
                        addedItem = dstFolder.insertAt(dstFolder.getCount(), item);
                    } else {
                        int prevCount = dstFolder.getCount();
                        addedItem = dstFolder.addEntry(item);

                        if (prevCount == dstFolder.getCount()) {
                            addedItem = dstFolder.insertAt(dstFolder.getCount(), item);
                        }
                    }

                    if (addedItem != null && !movedItems.contains(addedItem)) {
                        movedItems.add(addedItem);
                    }
                }

            }
        }
        // The selection is cleared before the worker message, even if some ids were skipped.
        clearSelection();
        BookmarkStorage.getInstance().sendToWorker(5, append, movedItems);
    }

    /**
     * Returns false for an unknown id. A null title or url and a time of 0 each keep the current
     * value, and the url is ignored for folders.
     */
    public final boolean updateItem(int id, String title, String url, long time, boolean notifyUI) {
        boolean isUpdated;
        BookmarkEntry data = (BookmarkEntry) bookmarks.get(id);
        if (data == null) {
            isUpdated = false;
        } else {
            // Listeners receive the old entry before it is changed, plus a temporary entry
            // carrying the new values, so they can compare the two.
            SearchHistoryEntry newData = new SearchHistoryEntry(id, null, 0, title, time, url, -1);
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                EntryListener listener = (EntryListener) iterator.next();
                listener.onEntryChanged(data, newData);
            }
            if (title != null)
                data.title = title;
            if (url != null && !data.isFolder) {
                SearchHistoryEntry bookmark = (SearchHistoryEntry) data;
                if (!url.equals(bookmark.url))
                    bookmark.url = url;
            }
            if (time != 0)
                data.time = time;
            // The edited entry leaves the selection, which also ends selection mode when it was
            // the last one.
            removeFromSelection(data);
            BookmarkStorage.getInstance().sendToWorker(4, notifyUI, data);
            isUpdated = true;
        }
        return isUpdated;
    }

    /**
     * All ids are checked first, so one unknown id returns false and nothing is removed. Only then
     * are the entries removed, the selection cleared and one worker message sent with the full
     * list.
     */
    public final boolean removeItems(List ids, boolean notifyUI) {
        boolean success;
        Iterator iterator = ids.iterator();
        do {
            if (!iterator.hasNext())
                break;

            Object obj = iterator.next();
            Integer id = (Integer) obj;

            if (bookmarks.get(id.intValue()) == null) {
                success = false;
                return success;
            }

        } while (true);
        iterator = ids.iterator();

        while (iterator.hasNext()) {
            Object obj = iterator.next();
            Integer id = (Integer) obj;

            removeItem(id.intValue(), notifyUI);
        }
        clearSelection();

        BookmarkStorage.getInstance().sendToWorker(3, notifyUI, ids);
        success = true;

        return success;
    }

    /**
     * Starts after the last id and skips ids already in the map; past Integer.MAX_VALUE the
     * counter wraps negative and restarts at 1. Example: lastId 4 with ids 5 and 6 in use returns
     * 7.
     */
    public final int nextId() {
        do {
            lastId++;
            if (lastId <= 0) {
                lastId = 1;
            }
        } while (bookmarks.get(lastId) != null);

        return lastId;
    }

    /**
     * An unknown id yields an empty record. Otherwise the fields are copied as written: title from
     * uuid, id from parentId, url from title, and uuid from a bookmark's url, which folders leave
     * unset.
     */
    public final BookmarkRecord getItemInfo(int id) {
        BookmarkEntry entry = (BookmarkEntry) bookmarks.get(id);
        BookmarkRecord info = new BookmarkRecord();

        if (entry != null) {
            info.isFolder = entry.isFolder;
            info.title = entry.uuid;
            info.id = entry.parentId;
            info.url = entry.title;
            info.time = entry.time;

            if (!info.isFolder) {
                info.uuid = ((SearchHistoryEntry) entry).url;
            }
        }

        return info;
    }

    final boolean isSelected(BookmarkEntry entry) {
        return selectedItems.contains(entry);
    }

    /**
     * A map that is not set yet or an unknown id gives an empty array instead of null.
     */
    public final int[] getChildIds(int id) {
        BookmarkEntry entry;

        if (bookmarks != null) {
            entry = (BookmarkEntry) bookmarks.get(id);
            if (entry != null)
                return entry.getChildIds();
        }
        return new int[0];
    }

    public final boolean isInRootFolder() {
        return currentFolder == rootFolder;
    }

    /**
     * Deletes every selected entry. The ids are collected into a new list because removeItems
     * takes Integer ids and clears selectedItems itself.
     */
    final void selectAll() {
        List list = new ArrayList();
        Iterator iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            BookmarkEntry entry = (BookmarkEntry) iterator.next();
            list.add(Integer.valueOf(entry.id));
        }
        removeItems(list, true);

        updateDeleteButton(isInRootFolder());
    }

    public final void clearSelection() {
        selectedItems.clear();
        setSelectionMode(false);

        updateDeleteButton(isInRootFolder());
        refreshTitle();
    }

    /**
     * True whenever the selection size equals the current folder's child count.
     */
    public final boolean isCurrentFolderFullySelected() {
        return currentFolder.getCount() == selectedItems.size();
    }

    /**
     * In selection mode the count is formatted with Locale.US, so the digits do not depend on the
     * device locale.
     */
    final String getTitle() {
        String title;
        if (selectionMode)
            title = String.format(Locale.US, folderCountFormat, selectedItems.size());
        else
            title = currentFolder.title;

        return title;
    }

    /**
     * In selection mode a tap toggles the entry, and the delete button stays enabled in the root
     * folder or while anything is selected. Otherwise a folder tap enters the folder, and a
     * bookmark tap closes the panel, opens the bookmark in the same tab and logs the event.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (view instanceof BookmarkItemView) {
            BookmarkItemView item = (BookmarkItemView) view;
            BookmarkEntry entry = item.getData();

            if (selectionMode) {
                if (!isSelected(entry)) {
                    addToSelection(entry);
                } else {
                    removeFromSelection(entry);
                }

                updateDeleteButton(isInRootFolder() || selectedItems.size() > 0);
            } else {
                if (entry instanceof BookmarkFolder) {
                    setCurrentFolder((BookmarkFolder) entry, true);
                } else {
                    if (panel != null) {
                        panel.release();
                    }

                    IoUtils.recordBookmark((SearchHistoryEntry) entry, LinkSource.SAME_TAB);

                    EventLogger.logEventAsync(StatCategory.UI, true, UsageEvent2.BOOKMARK_OPERATION.reportName, "openbookmark");
                }
            }
        }
    }

    /**
     * Starts selection mode with the pressed entry selected; returning true consumes the long
     * press so no click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (view instanceof BookmarkItemView) {
            BookmarkItemView item = (BookmarkItemView) view;
            BookmarkEntry entry = item.getData();
            setSelectionMode(true);
            if (!isSelected(entry)) {
                addToSelection(entry);
            }

            updateDeleteButton(isInRootFolder() || selectedItems.size() > 0);
        }

        return true;
    }
}
