/*
 * Checks the list that parseSuggestions returns for three kinds of body: the array under an empty
 * key inside a wrapping call, and an empty list when there is no object or the JSON is broken.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Query suggestion bodies: a JSON object inside a script call, no object at all, broken JSON. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionParserTest {
    @Test
    public void theObjectIsTakenFromInsideACallback() {
        assertEquals(Arrays.asList("news", "weather"),
                SuggestionParser.parseSuggestions("cb({\"\":[\"news\",\"weather\"]});"));
    }

    @Test
    public void aBodyWithoutAnObjectGivesNothing() {
        assertTrue(SuggestionParser.parseSuggestions("[\"news\"]").isEmpty());
        // A closing brace that comes before the opening one also counts as having no object.
        assertTrue(SuggestionParser.parseSuggestions("}{").isEmpty());
    }

    @Test
    public void brokenJsonGivesNothing() {
        assertTrue(SuggestionParser.parseSuggestions("{\"\":[\"news\",}").isEmpty());
    }
}
