/*
 * Drives the BookmarkManager and BookmarkStorage singletons and checks each result both in the
 * in-memory tree and in the bookmark table of bookmark.db. setUp resets both singletons to an
 * empty, loaded state with the root under id -1, and empties the table. Storage writes are queued
 * on the main looper, so row idles that looper before each query. The return codes seen here are
 * -1 while storage is not loaded, -2 for a URL already bookmarked, -3 for a folder title in use,
 * and 0 for a successful edit.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;
import com.opera.android.OperaMainActivity;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Bookmark storage rules: add (duplicates, titles, before load), folders, moves between folders,
 * delete, edit and reorder, each checked in the tree and in bookmark.db; and the load that rebuilds
 * the order from prev_id.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkManagerTest {
    private BookmarkManager manager;
    private BookmarkStorage storage;

    @Before
    public void setUp() {
        DeviceInfo2.setAppContext(RuntimeEnvironment.getApplication());
        DeviceInfo2.setMainActivity(Robolectric.buildActivity(OperaMainActivity.class).get());
        manager = BookmarkManager.getInstance();
        storage = BookmarkStorage.getInstance();
        // the storage worker runs on this thread's looper, so idling it runs the database work
        storage.workerHandler = new BookmarkStorageWorkerHandler(new BookmarkStorageThread(storage));
        // Marks the store as loaded, which the add methods require; one test clears this flag
        // again.
        storage.loaded = true;
        manager.rootFolder.children.clear();
        manager.bookmarks = new SparseArray();
        // The id lookup map starts with only the root, under -1, which is the parent id used for
        // top-level items.
        manager.bookmarks.put(-1, manager.rootFolder);
        manager.currentFolder = manager.rootFolder;
        SQLiteDatabase db = BookmarkDbManager.getInstance().openWritableDatabase();
        // Each test starts with an empty bookmark table.
        db.delete("bookmark", null, null);
        db.close();
    }

    /** parent, prev_id and url of the stored row, or null when there is none. */
    private static String[] row(int id) {
        // Running the queued tasks first makes every write posted so far visible to the query. The
        // returned array holds parent, prev_id, url and title, in that order.
        ShadowLooper.idleMainLooper();
        SQLiteDatabase db = BookmarkDbManager.getInstance().openWritableDatabase();
        try (Cursor c = db.query("bookmark", new String[] {"parent", "prev_id", "url", "title"}, "_id=?",
                new String[] {String.valueOf(id)}, null, null, null)) {
            return c.moveToNext() ? new String[] {c.getString(0), c.getString(1), c.getString(2), c.getString(3)} : null;
        } finally {
            db.close();
        }
    }

    @Test
    public void nothingIsAddedBeforeTheStoreHasLoaded() {
        storage.loaded = false;
        // While the store is not loaded, both adds return -1 and the root stays empty.
        assertEquals(-1, manager.addBookmarkToFolder("a", "http://a.example/", -1, -1));
        assertEquals(-1, manager.addFolder("f", -1, -1));
        assertEquals(0, manager.rootFolder.getCount());
    }

    @Test
    public void addStoresTheBookmarkAndAnEmptyTitleBecomesTheHost() {
        int id = manager.addBookmarkToFolder("", "http://news.example/today", -1, -1);
        assertTrue(id > 0);
        // An empty title is replaced by the URL's host, both in the tree and in the stored row.
        // The row's prev_id is -1 because the bookmark is the first child of root.
        assertEquals("news.example", manager.getItem(id).title);
        assertArrayEquals(new String[] {"-1", "-1", "http://news.example/today", "news.example"}, row(id));
    }

    @Test
    public void aUrlAlreadyBookmarkedIsRefused() {
        manager.addBookmarkToFolder("a", "http://a.example/", -1, -1);
        assertEquals(-2, manager.addBookmarkToFolder("b", "a.example/", -1, -1));
        assertEquals(1, manager.rootFolder.getCount());
    }

    @Test
    public void aFolderTitleInUseIsRefused() {
        int outer = manager.addFolder("Work", -1, -1);
        manager.addFolder("Inner", outer, -1);
        // The title check covers the whole tree: Inner inside Work blocks a new Inner at root.
        assertEquals(-3, manager.addFolder("Inner", -1, -1));
        assertTrue(BookmarkManager.folderTitleExists(manager, "Inner"));
    }

    @Test
    public void moveToAnotherFolderRelinksBothFoldersInTheStore() {
        int a = manager.addBookmarkToFolder("a", "http://a.example/", -1, -1);
        int b = manager.addBookmarkToFolder("b", "http://b.example/", -1, -1);
        int folder = manager.addFolder("F", -1, -1);
        // Moving a into F leaves b and F in root. a's stored parent becomes F's id, and b, which
        // followed a, gets prev_id -1.
        manager.moveItems(Collections.singletonList(a), folder, true);
        assertArrayEquals(new int[] {b, folder}, manager.getChildIds(-1));
        assertArrayEquals(new int[] {a}, manager.getChildIds(folder));
        assertEquals(String.valueOf(folder), row(a)[0]);
        assertEquals("-1", row(b)[1]);
    }

    @Test
    public void moveToAnIdThatIsNoFolderMovesNothing() {
        int a = manager.addBookmarkToFolder("a", "http://a.example/", -1, -1);
        int b = manager.addBookmarkToFolder("b", "http://b.example/", -1, -1);
        // The target b is a bookmark, not a folder, so both the order and a's stored parent stay
        // unchanged.
        manager.moveItems(Collections.singletonList(a), b, true);
        assertArrayEquals(new int[] {a, b}, manager.getChildIds(-1));
        assertEquals("-1", row(a)[0]);
    }

    @Test
    public void removeWithOneUnknownIdRemovesNothing() {
        int a = manager.addBookmarkToFolder("a", "http://a.example/", -1, -1);
        // One unknown id makes the whole removal fail: false is returned and a stays in both the
        // tree and the table.
        assertFalse(manager.removeItems(Arrays.asList(a, 999), true));
        assertNotNull(manager.getItem(a));
        assertNotNull(row(a));
    }

    @Test
    public void removingAFolderDeletesItsBookmarksToo() {
        int folder = manager.addFolder("F", -1, -1);
        int inside = manager.addBookmarkToFolder("a", "http://a.example/", folder, -1);
        // Removing the folder also drops the bookmark inside it from the tree, from the table and
        // from the URL check.
        assertTrue(manager.removeItems(Collections.singletonList(folder), true));
        assertNull(manager.getItem(inside));
        assertNull(row(folder));
        assertNull(row(inside));
        assertFalse(BookmarkManager.urlExists(manager, "http://a.example/"));
    }

    @Test
    public void editToAnotherBookmarksUrlIsRefusedAndKeepsTheOldUrl() {
        int a = manager.addBookmarkToFolder("a", "http://a.example/", -1, -1);
        int b = manager.addBookmarkToFolder("b", "http://b.example/", -1, -1);
        SearchHistoryEntry entry = (SearchHistoryEntry) manager.getItem(b);
        // Editing b to a's URL returns -2. The valid edit that follows returns 0, and the row then
        // shows parent -1, prev_id a, the new URL and the new title.
        assertEquals(-2, BookmarkManager.updateBookmark(manager, entry, "b", "http://a.example/"));
        assertEquals(0, BookmarkManager.updateBookmark(manager, entry, "B2", "http://c.example/"));
        assertArrayEquals(new String[] {"-1", String.valueOf(a), "http://c.example/", "B2"}, row(b));
    }

    @Test
    public void renameToAnotherFoldersTitleIsRefused() {
        manager.addFolder("One", -1, -1);
        int two = manager.addFolder("Two", -1, -1);
        BookmarkFolder folder = (BookmarkFolder) manager.getItem(two);
        // Renaming to another folder's title returns -3, and the stored title stays Two.
        assertEquals(-3, BookmarkManager.renameFolder(manager, folder, "One"));
        assertEquals("Two", row(two)[3]);
    }

    @Test
    public void dragWithinAFolderStoresTheNewOrder() {
        int a = manager.addBookmarkToFolder("a", "http://a.example/", -1, -1);
        int b = manager.addBookmarkToFolder("b", "http://b.example/", -1, -1);
        int c = manager.addBookmarkToFolder("c", "http://c.example/", -1, -1);
        // Dragging index 0 to 2 turns a, b, c into b, c, a. Each row's prev_id is rewritten to
        // match: b gets -1, c gets b, and a gets c.
        BookmarkManager.moveWithinFolder(manager.rootFolder, 0, 2);
        assertArrayEquals(new int[] {b, c, a}, manager.getChildIds(-1));
        assertEquals("-1", row(b)[1]);
        assertEquals(String.valueOf(b), row(c)[1]);
        assertEquals(String.valueOf(c), row(a)[1]);
    }

    @Test
    public void loadRebuildsEachFolderInStoredOrder() {
        int a = manager.addBookmarkToFolder("a", "http://a.example/", -1, -1);
        int b = manager.addBookmarkToFolder("b", "http://b.example/", -1, -1);
        int c = manager.addBookmarkToFolder("c", "http://c.example/", -1, -1);
        // Dragging index 2 to 0 gives c, a, b. The row(a) call flushes those writes before the
        // tree is emptied.
        BookmarkManager.moveWithinFolder(manager.rootFolder, 2, 0);
        row(a);
        manager.rootFolder.children.clear();
        // Once the looper is idled, the worker request sent here makes the manager refill root
        // from the table. The order is rebuilt from the prev_id links, giving c, a, b rather than
        // the a, b, c insert order, and isReady is then true.
        storage.sendToWorker(1, false, null);
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new int[] {c, a, b}, manager.getChildIds(-1));
        assertTrue(BookmarkManager.isReady());
    }
}
