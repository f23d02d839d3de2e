/*
 * Tests PushedFavoritesManager's speed dial tree against FavoritesNativeModel: merging two entries
 * into a folder, dissolving a folder left with one entry, lookup, renames, and deletion of pushed
 * and own entries. Each test starts from a newly built manager and an emptied model. Changes made
 * through the manager or the model reach the tree only after the main looper runs, so each step is
 * followed by idleMainLooper before the tree is read. Entries are looked up by URL through
 * findByUrl.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The speed dial tree: folders made by dropping, moves into and out of folders, rename, and removal of pushed entries. */
@RunWith(RobolectricTestRunner.class)
public class PushedFavoritesManagerTest {
    private PushedFavoritesManager manager;
    /**
     * Shared through AppModule.instance and kept across tests, which is why setUp clears it.
     */
    private final FavoritesNativeModel model = AppModule.instance.nativeModel;

    /**
     * A manager of its own, set up as the main activity's start does (the engine stand-in forgets
     * its listeners after each test): the one that an earlier test's app set up still feeds that
     * test's views.
     */
    @Before
    public void setUp() {
        // Nulls the singleton field so that getInstance builds a new manager instead of returning
        // the one an earlier test set up.
        ReflectionHelpers.setStaticField(PushedFavoritesManager.class, "instance", null);
        manager = PushedFavoritesManager.getInstance();
        // The display is initialised from a bare activity before init runs.
        DisplayUtils.initDisplay(Robolectric.buildActivity(Activity.class).get());
        manager.init(RuntimeEnvironment.getApplication(), AppModule.instance);
        // Runs the work init posted before the model is cleared, so the clear comes after it.
        ShadowLooper.idleMainLooper();
        model.clearAll();
        // Deleted pushed ids from earlier tests are forgotten, since isDeleted and the own-entry
        // test read this set.
        manager.deletedEntries.clear();
        // Lets the clear reach the tree.
        ShadowLooper.idleMainLooper();
    }

    private Bookmark entry(String url) {
        Bookmark found = manager.findByUrl(url);
        if (found == null) {
            // Fails with the URL, so the message names which entry is missing from the tree.
            throw new AssertionError("not in the tree: " + url);
        }
        return found;
    }

    private static List<Integer> ids(int[] children) {
        List<Integer> list = new ArrayList<>();
        for (int id : children) {
            list.add(id);
        }
        return list;
    }

    private int add(String title, String url) {
        // The returned id is the model's id for the entry, as used by setTitle and getChildren.
        int id = manager.pushFavorite(title, url, null);
        // The new entry reaches the tree only once the looper runs.
        ShadowLooper.idleMainLooper();
        return id;
    }

    @Test
    public void droppingAnEntryOnAnotherMakesAFolderOfBoth() {
        add("A", "http://a.example/");
        add("B", "http://b.example/");
        // Dropping a onto b must put both into one new folder.
        manager.mergeEntries(entry("http://a.example/"), entry("http://b.example/"));
        ShadowLooper.idleMainLooper();
        Bookmark a = entry("http://a.example/");
        assertTrue(a.parent.isFolder());
        assertEquals(a.parent, entry("http://b.example/").parent);
        assertEquals(2, ((FavoriteFolder) a.parent).getChildCount());
    }

    @Test
    public void aFolderLeftWithOneEntryIsDissolvedIntoTheRoot() {
        add("A", "http://a.example/");
        add("B", "http://b.example/");
        manager.mergeEntries(entry("http://a.example/"), entry("http://b.example/"));
        ShadowLooper.idleMainLooper();
        FavoriteFolder folder = (FavoriteFolder) entry("http://a.example/").parent;
        // Moving b to the root leaves the folder holding only a; removeEmptyFolder then dissolves
        // it, putting a back at the root.
        manager.moveBefore(entry("http://b.example/"), manager.root, null);
        ShadowLooper.idleMainLooper();
        manager.removeEmptyFolder(folder);
        ShadowLooper.idleMainLooper();
        int a = entry("http://a.example/").getId();
        assertEquals(manager.root, entry("http://a.example/").parent);
        // The model's children under -1 must be exactly a and b in any order, so no folder id is
        // left beside them.
        assertEquals(new HashSet<>(Arrays.asList(a, entry("http://b.example/").getId())),
                new HashSet<>(ids(model.getChildren(-1))));
    }

    @Test
    public void anEntryIsFoundByItsAddressWithOrWithoutScheme() {
        add("Mail", "http://mail.example/");
        // The address without its scheme still finds the entry, while a title is not an address
        // and finds nothing.
        assertEquals("Mail", manager.findByUrl("mail.example/").getTitle());
        assertEquals(null, manager.findByUrl("Mail"));
    }

    @Test
    public void renameReachesTheTree() {
        int id = add("A", "http://a.example/");
        // The title is changed in the model, not through the manager, and must still reach the
        // tree.
        model.setTitle(id, "Renamed");
        ShadowLooper.idleMainLooper();
        assertEquals("Renamed", entry("http://a.example/").getTitle());
    }

    @Test
    public void aRemovedPushedEntryIsRememberedAsDeleted() {
        model.insertPushedEntry(-1, -1, 7, "P", "http://p.example/", "", new byte[] {1});
        ShadowLooper.idleMainLooper();
        manager.deleteEntry(entry("http://p.example/"));
        ShadowLooper.idleMainLooper();
        // Deleting a pushed entry records its pushed id, 7 as given at insert, so isDeleted
        // reports it.
        assertTrue(manager.isDeleted(7));
        assertEquals(null, manager.findByUrl("http://p.example/"));
    }

    @Test
    public void aRemovedOwnEntryIsNotRecordedAsPushed() {
        add("A", "http://a.example/");
        manager.deleteEntry(entry("http://a.example/"));
        ShadowLooper.idleMainLooper();
        // An entry added through pushFavorite leaves deletedEntries empty when it is removed.
        assertTrue(manager.deletedEntries.isEmpty());
    }
}
