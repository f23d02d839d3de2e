/*
 * Checks how DateGroupAdapter turns the history kept by the shared AppModule into list rows: a
 * disabled header row followed by a group row that folds visits sharing a key, a group expansion
 * that survives rebuildItems, a removal that leaves a single plain row, and a clear that leaves no
 * rows at all. Each test starts from an empty history, adds entries through the module, builds the
 * adapter, then changes the module before telling the adapter, which is the order removeItem and
 * updateItem are called in here.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history list: visits grouped under their day's header, groups expanded and kept, one removed, all cleared. */
@RunWith(RobolectricTestRunner.class)
public class DateGroupAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppModule module = AppModule.instance;

    @Before
    public void setUp() {
        // AppModule.instance is shared by every test, so history left over from an earlier test
        // would change the row counts asserted below.
        module.clearHistory();
    }

    /**
     * Tests cannot know in advance which id the module gives an entry, so they scan all history
     * ids for the URL after adding it; an unknown URL fails the test with the URL as the message.
     */
    private int idOf(String url) {
        for (int id : module.getHistoryIds()) {
            if (url.equals(module.getHistoryUrl(id))) {
                return id;
            }
        }
        throw new AssertionError(url);
    }

    @Test
    public void todaysVisitsComeUnderTheTodayHeaderFoldedByKey() {
        module.addHistoryEntry("A", "http://a.example/", null);
        module.addHistoryEntry("B", "http://b.example/", null);
        DateGroupAdapter adapter = new DateGroupAdapter(context);
        // Two rows: the header at index 0, and at index 1 one group holding both visits, since
        // both were added today.
        assertEquals(2, adapter.getCount());
        assertEquals(context.getString(2131296404), ((TextItem) adapter.getItem(0)).text);
        assertFalse(adapter.isEnabled(0));
        GroupItem group = (GroupItem) adapter.getItem(1);
        assertEquals(2, group.items.size());
        // The group lists B first, which is the visit added last.
        assertEquals(idOf("http://b.example/"), ((ListItem) group.items.get(0)).getId());
    }

    @Test
    public void anExpandedGroupStaysOpenAcrossRebuilds() {
        module.addHistoryEntry("A", "http://a.example/", null);
        module.addHistoryEntry("B", "http://b.example/", null);
        DateGroupAdapter adapter = new DateGroupAdapter(context);
        adapter.expandGroup((ListItem) adapter.getItem(1));
        adapter.rebuildItems();
        // Once expanded, the group's two entries take its place as rows of their own: header plus
        // two entries gives three, with an entry row at index 1.
        assertEquals(3, adapter.getCount());
        assertEquals(ItemType.ENTRY, ((ListItem) adapter.getItem(1)).getType());
        assertEquals(1, adapter.expandedGroups.size());
    }

    @Test
    public void removingOneLeavesAPlainRowAndDropsTheExpansion() {
        module.addHistoryEntry("A", "http://a.example/", null);
        module.addHistoryEntry("B", "http://b.example/", null);
        DateGroupAdapter adapter = new DateGroupAdapter(context);
        adapter.expandGroup((ListItem) adapter.getItem(1));
        int b = idOf("http://b.example/");
        // The module forgets B before the adapter is told about it.
        module.removeHistoryEntry(b);
        adapter.removeItem(b, context);
        // With one visit left there is no group: the header plus A's plain row gives two, and the
        // dissolved group's expansion record is gone.
        assertEquals(2, adapter.getCount());
        assertEquals(idOf("http://a.example/"), adapter.getItemId(1));
        assertTrue(adapter.expandedGroups.isEmpty());
    }

    @Test
    public void clearingLeavesNoRows() {
        module.addHistoryEntry("A", "http://a.example/", null);
        DateGroupAdapter adapter = new DateGroupAdapter(context);
        module.clearHistory();
        // The adapter is refreshed after the module is emptied; with no visits even the header
        // disappears, so the count is zero.
        adapter.updateItem(1, context);
        assertEquals(0, adapter.getCount());
    }
}
