/*
 * Extracts suggestion strings from a response by parsing the text from its first '{' to its last
 * '}' as a JSON object and collecting the entries of its array.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SuggestionParser {
    public static ArrayList parseSuggestions(String s) {
        ArrayList arraylist = new ArrayList();
        int i = s.indexOf('{');
        int j = s.lastIndexOf('}');
        // Without such a pair of braces there are no suggestions; for example, "cb()" returns an
        // empty list.
        if (i < 0 || j <= i) {
            return arraylist;
        }
        try {
            JSONObject jsonobject = new JSONObject(s.substring(i, j + 1));
            JSONArray jsonarray = jsonobject.getJSONArray("");
            for (int k = 0; k < jsonarray.length(); k++) {
                String s1 = jsonarray.optString(k, null);
                if (s1 != null) {
                    arraylist.add(s1);
                }
            }
        } catch (Exception exception) {
            // Any error empties the list, so partial results are never returned.
            arraylist.clear();
        }
        return arraylist;
    }
}
