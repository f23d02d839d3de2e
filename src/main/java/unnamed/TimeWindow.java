/*
 * Holds one daily window with open and close offsets in seconds, defaulting to the whole day from
 * 0 to 86400, and writes it as JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimeWindow {
	int open;
	int close;

	TimeWindow() {
		open = 0;
		close = 86400;
	}

	public final JSONObject toJson() {
		JSONObject de = new JSONObject();
		try {
			de.put("open", open);
			de.put("close", close);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return de;
	}
}
