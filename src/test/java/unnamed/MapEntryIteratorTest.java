/*
 * Fills an IndexedMap with three keys, walks its entry set's iterator and removes every entry
 * except the one keyed c, then checks that only that entry is left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Iterator;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entry view's iterator of an indexed map: remove drops the entry that next returned. */
@RunWith(RobolectricTestRunner.class)
public class MapEntryIteratorTest {
    @Test
    public void removeDropsTheEntryJustReturned() {
        IndexedMap map = new IndexedMap();
        map.put("a", "1");
        map.put("b", "2");
        map.put("c", "3");
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!"c".equals(entry.getKey())) {
                it.remove();
            }
        }
        // If remove dropped an entry other than the one next just returned, c could be gone or a
        // or b could be left, and one of these checks fails.
        assertEquals(1, map.size());
        assertEquals("3", map.get("c"));
    }
}
