/*
 * Parses a message-server JSON reply into a batch holding the ping interval, the image prefix, the
 * strategy, the deleted message ids and the message list. Only objects whose version is 3 are
 * accepted. Any other version, or malformed JSON, yields null, as does a null input.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MessageBatch {
	int nextPingSeconds;
	String imagePrefix;
	String strategy;
	List deletedIds;
	List items;

	public static MessageBatch parse(String paramString) {
		MessageBatch localMessageBatch = null;
		if (paramString != null) {
			try {
				JSONObject localJSONObject = new JSONObject(paramString);
				// A missing version reads as -1 and is rejected like any other value that is not
				// 3.
				if (localJSONObject.optInt("version", -1) == 3) {
					localMessageBatch = parseObject(localJSONObject);
				}
			} catch (JSONException localJSONException) {
			}
		}
		return localMessageBatch;
	}

	private static MessageBatch parseObject(JSONObject paramJSONObject) {
		MessageBatch localMessageBatch = new MessageBatch();
		// Defaults: 300 seconds when next_ping is absent, and empty strings for image_prefix and
		// strategy.
		localMessageBatch.nextPingSeconds = paramJSONObject.optInt("next_ping",
				300);
		localMessageBatch.imagePrefix = paramJSONObject.optString(
				"image_prefix", "");
		localMessageBatch.strategy = paramJSONObject.optString("strategy", "");
		localMessageBatch.deletedIds = new ArrayList();
		JSONArray localJSONArray1 = paramJSONObject.optJSONArray("deleted");
		if (localJSONArray1 != null) {
			// An entry that cannot be read as a string prints a stack trace and is skipped, so the
			// remaining ids still load.
			for (int i = 0; i < localJSONArray1.length(); i++) {
				try {
					localMessageBatch.deletedIds.add(localJSONArray1
							.getString(i));
				} catch (JSONException localJSONException2) {
					localJSONException2.printStackTrace();
				}
			}
		}
		JSONArray localJSONArray2 = paramJSONObject.optJSONArray("list");
		// The list key may be absent; parseList then receives null.
		localMessageBatch.items = PushMessage.parseList(localJSONArray2);
		return localMessageBatch;
	}
}
