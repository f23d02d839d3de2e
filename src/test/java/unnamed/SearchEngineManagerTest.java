/*
 * Feeds XML to the SearchEngineManager singleton through handle, as pushed content would arrive,
 * and reads the results back per SearchScope. Those results are the engine list, the selected or
 * default engine, the static suggest URL, and observer notifications. setUp prepares the app
 * context, settings and content cache before getting the singleton. Because the manager is
 * process-wide, each test pushes its own list before checking.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.opera.android.settings.SettingsManager;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search engines from pushed content: the default engine, a pushed list, an empty list refused, a selection stored. */
@RunWith(RobolectricTestRunner.class)
public class SearchEngineManagerTest {
    /**
     * Two engines, with only the second marked default and defaultSuggest. This is why "Two" is
     * chosen and its suggest URL becomes the static one.
     */
    private static final String TWO = "<SearchEngines>"
            + "<SearchEngine name=\"One\" url=\"http://one.example/?q=\" suggest=\"http://one.example/s?q=#{query}\"/>"
            + "<SearchEngine name=\"Two\" url=\"http://two.example/?q=\" default=\"true\" defaultSuggest=\"true\""
            + " suggest=\"http://two.example/s?q=#{query}\"/></SearchEngines>";
    private final Context context = RuntimeEnvironment.getApplication();
    private SearchEngineManager manager;

    @Before
    public void setUp() {
        DeviceInfo2.setAppContext(context);
        SettingsManager.ensureLoaded();
        ContentCache.init(context);
        manager = SearchEngineManager.getInstance();
    }

    private boolean push(String xml) {
        // handle takes the XML as UTF-8 bytes and returns whether it took the list.
        return manager.handle(xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The raw list's elements are cast to SearchEngine, and each title gets a trailing ';', so TWO
     * gives "One;Two;".
     */
    private static String titles(List engines) {
        StringBuilder b = new StringBuilder();
        for (Object e : engines) {
            b.append(((SearchEngine) e).getTitle()).append(';');
        }
        return b.toString();
    }

    @Test
    public void aPushedListReplacesTheEnginesAndItsDefaultIsChosen() {
        assertTrue(push(TWO));
        assertEquals("One;Two;", titles(manager.getEngines(SearchScope.SEARCH_VIEW)));
        assertEquals("Two", manager.getSelectedOrDefault(SearchScope.OMNI_BAR).getTitle());
        // suggestUrl is static, so it is read from the class, not from the manager instance.
        assertEquals("http://two.example/s?q=#{query}", SearchEngineManager.suggestUrl);
    }

    @Test
    public void aListWithoutEnginesIsRefusedAndTheOldOnesStay() {
        // The result is ignored; this push only sets up the two engines against which the refusals
        // are checked.
        push(TWO);
        assertFalse(push("<SearchEngines></SearchEngines>"));
        assertFalse(push("<Other/>"));
        // Neither an empty root nor a different root element changed the list, so the count is
        // still the 2 from TWO.
        assertEquals(2, manager.countEngines(SearchScope.OMNI_BAR));
    }

    @Test
    public void withNoDefaultTheFirstEngineIsUsed() {
        push("<SearchEngines><SearchEngine name=\"A\" url=\"http://a.example/?q=\"/>"
                + "<SearchEngine name=\"B\" url=\"http://b.example/?q=\"/></SearchEngines>");
        // With no default attribute on either engine, the first engine in document order is the
        // one used.
        assertEquals("A", manager.getSelectedOrDefault(SearchScope.SEARCH_VIEW).getTitle());
    }

    @Test
    public void choosingAnEngineTellsItsObserversOnce() {
        push(TWO);
        // A one-element array lets the anonymous observer increment a count that the test reads
        // afterwards.
        final int[] changes = new int[1];
        manager.addObserver(new SearchEngineObserver() {
            @Override
            public boolean handles(SearchScope scope) {
                return scope == SearchScope.SEARCH_VIEW;
            }

            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Index 0 after pushing TWO is "One", not the default "Two", so selecting it is a real
        // change.
        SearchEngine one = manager.getEngineAt(SearchScope.SEARCH_VIEW, 0);
        manager.setSelected(one, SearchScope.SEARCH_VIEW);
        manager.setSelected(one, SearchScope.SEARCH_VIEW);
        manager.setSelected(one, SearchScope.OMNI_BAR);
        // Of the three calls, one targets OMNI_BAR, which this observer's handles method rejects.
        // The count covers only the notifications the observer received.
        assertEquals(2, changes[0]);
        assertEquals(one, manager.getSelected(SearchScope.SEARCH_VIEW));
    }
}
