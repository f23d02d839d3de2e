/*
 * Turns the contact map into the JSON text the user store keeps, and back. That text is an object
 * whose "contact" member maps each contact kind to a string.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feedback user's contact details (by kind, e.g. "plain").
 */
public final class FeedbackUser {
    public Map<String, String> contact = new HashMap<String, String>();

    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put("contact", new JSONObject(contact));
        } catch (JSONException e) {
            // An empty object is stored.
        }
        return json;
    }

    static FeedbackUser fromJson(String text) {
        final FeedbackUser user = new FeedbackUser();
        try {
            // A missing or non-object "contact" member leaves the map empty. Each value is read
            // with optString, so a number, for example, is kept as its string form.
            final JSONObject contact = new JSONObject(text).optJSONObject("contact");
            if (contact != null) {
                for (Iterator<String> keys = contact.keys(); keys.hasNext();) {
                    final String key = keys.next();
                    user.contact.put(key, contact.optString(key));
                }
            }
        } catch (JSONException e) {
            // Text that is not a JSON object makes the whole load return null rather than a partly
            // filled user.
            return null;
        }
        return user;
    }
}
