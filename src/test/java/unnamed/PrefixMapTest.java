/*
 * Stores one URL in a PrefixMap, keyed by itself, and checks which typed strings search finds it
 * under and that removeKey clears it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Address completion: which typed prefixes find a stored URL. */
@RunWith(RobolectricTestRunner.class)
public class PrefixMapTest {
    private static PrefixMap mapWith(String url) {
        PrefixMap map = new PrefixMap();
        // Key and value are the same URL, so search results can be compared directly with it.
        map.put(url, url);
        return map;
    }

    @Test
    public void hostAndParentDomainFindTheUrl() {
        PrefixMap map = mapWith("http://www.news.example.com/a");
        assertEquals(List.of("http://www.news.example.com/a"), map.search("news"));
        assertEquals(List.of("http://www.news.example.com/a"), map.search("exam"));
    }

    @Test
    public void typedWwwPrefixIsIgnored() {
        assertEquals(List.of("http://www.news.example.com/a"), mapWith("http://www.news.example.com/a").search("www.ne"));
    }

    @Test
    public void typingOnlyTheSchemeFindsNothing() {
        // Otherwise every stored http URL would be offered for "http".
        assertTrue(mapWith("http://www.news.example.com/a").search("http").isEmpty());
    }

    @Test
    public void prefixThatIsOnlyWwwFindsNothing() {
        assertTrue(mapWith("http://www.news.example.com/a").search("www.").isEmpty());
    }

    @Test
    public void removedUrlIsGoneUnderEveryVariant() {
        PrefixMap map = mapWith("http://www.news.example.com/a");
        map.removeKey("http://www.news.example.com/a");
        // removeKey must clear every entry put made for the URL, whatever it was keyed under, so
        // entries ends up empty.
        assertTrue(map.entries.isEmpty());
    }
}
