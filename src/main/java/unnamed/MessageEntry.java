/*
 * Holds one entry's name, weight, action and URL and turns them into a JSONObject. A put failure
 * is printed and the partly filled object is still returned; a null field leaves its key out,
 * since put with null removes the key.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageEntry {
	String name;
	String weight;
	String action;
	String url;

	MessageEntry() {
	}

	public final JSONObject toJson() {
		JSONObject localJSONObject = new JSONObject();
		try {
			localJSONObject.put("name", this.name);
			localJSONObject.put("weight", this.weight);
			localJSONObject.put("action", this.action);
			localJSONObject.put("url", this.url);
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		return localJSONObject;
	}
}
