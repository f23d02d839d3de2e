/*
 * Checks BookmarkFolder's sibling links, where each entry's previousId names the entry before it,
 * as entries are inserted, removed and placed. It also checks the recursive duplicate searches
 * containsUrl and containsTitle. Folders are built by appending with insertAt at the current
 * count, and order is read back through getChildIds.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The folder tree's order links (previousId) on insert, remove and place, and its duplicate checks. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkFolderTest {
    private static SearchHistoryEntry link(int id, String url) {
        // Bookmark entry whose title is "t" followed by its id.
        return new SearchHistoryEntry(id, 0, "t" + id, url);
    }

    private static BookmarkFolder folderOf(BookmarkEntry... entries) {
        // Test folder with id 100 and parent -1; the entries are appended in argument order.
        BookmarkFolder folder = new BookmarkFolder(100, "f", -1);
        for (BookmarkEntry e : entries) {
            folder.insertAt(folder.getCount(), e);
        }
        return folder;
    }

    @Test
    public void insertInTheMiddleRelinksTheFollower() {
        SearchHistoryEntry a = link(1, "a"), b = link(2, "b"), x = link(3, "x");
        BookmarkFolder folder = folderOf(a, b);
        // insertAt returns the entry after the insertion point and rewrites that entry's
        // previousId. Inserting x (3) at index 1 between a (1) and b (2) gives x previous 1 and b
        // previous 3, and the order becomes 1, 3, 2.
        assertSame(b, folder.insertAt(1, x));
        assertEquals(1, x.previousId);
        assertEquals(3, b.previousId);
        assertEquals(100, x.parentId);
        assertArrayEquals(new int[] {1, 3, 2}, folder.getChildIds());
    }

    @Test
    public void removeGivesTheFollowerThePreviousLink() {
        SearchHistoryEntry a = link(1, "a"), b = link(2, "b"), c = link(3, "c");
        BookmarkFolder folder = folderOf(a, b, c);
        // Removing b hands b's previous id, 1, to its follower c, which is the entry returned.
        assertSame(c, folder.removeEntry(b));
        assertEquals(1, c.previousId);
        assertArrayEquals(new int[] {1, 3}, folder.getChildIds());
    }

    @Test
    public void removeOfTheLastOrAnAbsentEntryReturnsNull() {
        SearchHistoryEntry a = link(1, "a"), b = link(2, "b");
        BookmarkFolder folder = folderOf(a, b);
        // Removing an absent entry returns null and changes nothing. Removing the last entry also
        // returns null, since no follower needs relinking, and one entry is left.
        assertNull(folder.removeEntry(link(9, "z")));
        assertNull(folder.removeEntry(b));
        assertEquals(1, folder.getCount());
    }

    @Test
    public void addEntryPlacesAfterItsPreviousSiblingOrFirst() {
        SearchHistoryEntry a = link(1, "a"), b = link(2, "b");
        BookmarkFolder folder = folderOf(a, b);
        SearchHistoryEntry afterA = link(3, "c");
        afterA.previousId = 1;
        // addEntry puts c after the child whose id is c's previousId, which is a with id 1. d's
        // previousId was never set, so d goes first and a's previousId becomes 4, giving the order
        // 4, 1, 3, 2.
        folder.addEntry(afterA);
        SearchHistoryEntry first = link(4, "d");
        folder.addEntry(first);
        assertArrayEquals(new int[] {4, 1, 3, 2}, folder.getChildIds());
        assertEquals(4, a.previousId);
    }

    @Test
    public void insertingAnEntryTwiceKeepsOneCopy() {
        SearchHistoryEntry a = link(1, "a");
        BookmarkFolder folder = folderOf(a);
        // Inserting an entry that is already in the folder returns null and keeps the count at
        // one.
        assertNull(folder.insertAt(1, a));
        assertEquals(1, folder.getCount());
    }

    @Test
    public void urlDuplicateIsFoundInSubfoldersIgnoringHttpButNotForItself() {
        SearchHistoryEntry inner = link(2, "http://example.com/");
        BookmarkFolder sub = new BookmarkFolder(5, "sub", 100);
        sub.insertAt(0, inner);
        BookmarkFolder folder = folderOf(link(1, "other.example/"), sub);
        assertTrue(folder.containsUrl(null, "example.com/"));
        assertFalse(folder.containsUrl(inner, "http://example.com/"));
        assertFalse(folder.containsUrl(null, "example.org/"));
    }

    @Test
    public void folderTitleDuplicateIsCaseSensitiveNestedAndSkipsItself() {
        BookmarkFolder deep = new BookmarkFolder(6, "News", 5);
        BookmarkFolder sub = new BookmarkFolder(5, "sub", 100);
        sub.insertAt(0, deep);
        BookmarkFolder folder = folderOf(new SearchHistoryEntry(1, 0, "news", "u"), sub);
        // The folder News is found two levels down, and excluding deep hides it. Lowercase news
        // matches neither the folder, since the comparison is case-sensitive, nor the bookmark
        // titled news, since only folder titles count.
        assertTrue(folder.containsTitle(null, "News"));
        assertFalse(folder.containsTitle(deep, "News"));
        assertFalse(folder.containsTitle(null, "news"));
    }
}
