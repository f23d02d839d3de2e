/*
 * Tests how the left screen's hot spots and local news views parse their JSON feeds. Each test
 * builds a view on the Robolectric application, calls parseItems, and then checks its boolean
 * result, the view's items list, or the city kept in LocalStorage. Before each test, setUp clears
 * that storage singleton, because the news parser keeps the city there from one call to the next.
 */
package com.opera.android.leftscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.DeviceInfo2;
import unnamed.LocalStorage;
import unnamed.NamedUrlItem;
import unnamed.UrlPair;

/** The left screen's JSON feeds: hot spots (clicks, missing fields, no data) and local news (city kept, entries skipped, no city). */
@RunWith(RobolectricTestRunner.class)
public class LeftScreenFeedsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DeviceInfo2.setAppContext(context);
        // Clearing the storage lets the first-city test start with no city kept, and lets the last
        // test check the case where none is kept.
        LocalStorage.getInstance().clear();
    }

    @Test
    public void hotSpotsWithoutClicksNameOrUrlAreDropped() {
        LeftScreenHotSpotsView view = new LeftScreenHotSpotsView(context);
        // Of the four entries only A survives: B has zero clicks, C's clicks are not a number, and
        // D has no name. A's clicks string "12" becomes the item's id of 12.
        assertTrue(view.parseItems("{\"data\":[{\"name\":\"A\",\"url\":\"http://a.example/\",\"clicks\":\"12\"},"
                + "{\"name\":\"B\",\"url\":\"http://b.example/\",\"clicks\":\"0\"},"
                + "{\"name\":\"C\",\"url\":\"http://c.example/\",\"clicks\":\"many\"},"
                + "{\"url\":\"http://d.example/\",\"clicks\":\"3\"}]}"));
        assertEquals(1, view.items.size());
        NamedUrlItem item = (NamedUrlItem) view.items.get(0);
        assertEquals("A", item.first);
        assertEquals(12, item.id);
    }

    @Test
    public void hotSpotsWithoutADataArrayAreRefused() {
        LeftScreenHotSpotsView view = new LeftScreenHotSpotsView(context);
        // Both a JSON object without a data array and a string that is not JSON make parseItems
        // return false.
        assertFalse(view.parseItems("{\"list\":[]}"));
        assertFalse(view.parseItems("not json"));
    }

    @Test
    public void theFirstNewsCityIsKeptAndLaterOnesIgnored() {
        LeftScreenLocalNewsView view = new LeftScreenLocalNewsView(context);
        assertTrue(view.parseItems("{\"city\":\"Oslo\",\"entry\":[]}"));
        // The second call still returns true, but the kept city stays Oslo.
        assertTrue(view.parseItems("{\"city\":\"Lima\",\"entry\":[]}"));
        assertEquals("Oslo", LocalStorage.getInstance().getItem("city"));
    }

    @Test
    public void newsEntriesWithoutTitleOrUrlAreSkipped() {
        LeftScreenLocalNewsView view = new LeftScreenLocalNewsView(context);
        // The entry with an empty title and the one without a url are both skipped, leaving one
        // item whose second field is the url.
        assertTrue(view.parseItems("{\"city\":\"Oslo\",\"entry\":[{\"title\":\"T\",\"url\":\"http://n.example/1\"},"
                + "{\"title\":\"\",\"url\":\"http://n.example/2\"},{\"title\":\"U\"}]}"));
        assertEquals(1, view.items.size());
        assertEquals("http://n.example/1", ((UrlPair) view.items.get(0)).second);
    }

    @Test
    public void newsWithoutACityWhenNoneIsKeptIsRefused() {
        LeftScreenLocalNewsView view = new LeftScreenLocalNewsView(context);
        // With no city kept and none in the feed, the parse fails even though its one entry is
        // complete.
        assertFalse(view.parseItems("{\"entry\":[{\"title\":\"T\",\"url\":\"http://n.example/1\"}]}"));
    }
}
