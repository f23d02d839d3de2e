/*
 * Parses push messages from JSON and writes them back. A message is kept only when it has an id
 * and an event that ScheduleRule can parse. Other fields take defaults when absent, buttons
 * lacking name, weight or action are dropped, and a missing or non-numeric last view time becomes
 * 0. toJson writes the same keys that parse reads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessage {
	String id;
	String type;
	String layout;
	String title;
	String text;
	String url;
	ScheduleRule event;
	String imagePath;
	private String style;
	private List buttons;
	long lastViewTime;

	private PushMessage() {
	}

	private static PushMessage parse(JSONObject m) {
		PushMessage message = new PushMessage();
		message.id = m.optString("id", null);
		if (message.id == null) {
			message = null;
		} else {
			message.event = ScheduleRule.parse(m.optJSONObject("event"));
			if (message.event == null) {
				message = null;
			} else {
				message.type = m.optString("type", null);
				message.layout = m.optString("layout", "tiny");
				message.title = m.optString("title", "");
				message.text = m.optString("text", "");
				message.imagePath = m.optString("image_path", "");
				message.url = m.optString("url", "");
				message.style = m.optString("style", "origin");
				JSONArray as = m.optJSONArray("btn");
				List buttons = new ArrayList();
				if (as != null) {
					for (int i = 0; i < as.length(); i++) {
						MessageEntry entry;
						JSONObject o = as.optJSONObject(i);
						if (o == null) {
							entry = null;
						} else {
							MessageEntry b = new MessageEntry();
							b.name = o.optString("name", null);
							b.weight = o.optString("weight", null);
							b.action = o.optString("action", null);
							// A button needs all three of name, weight and action; url alone
							// defaults to empty.
							if ((b.name == null) || (b.weight == null) || (b.action == null)) {
								entry = null;
							} else {
								b.url = o.optString("url", "");
								entry = b;
							}
						}
						if (entry != null) {
							buttons.add(entry);
						}
					}
				}
				message.buttons = buttons;
				try {
					// An absent key gives an empty string, which parseLong rejects, so the time
					// falls back to 0.
					message.lastViewTime = Long.parseLong(m.optString("__last_view_time"));
				} catch (NumberFormatException e) {
					message.lastViewTime = 0;
				}
			}
		}
		return message;
	}

	static List parseList(JSONArray la) {
		List list = new ArrayList();
		if (la != null) {
			for (int i = 0; i < la.length(); i++) {
				PushMessage l = parse(la.optJSONObject(i));
				// Messages that fail to parse are skipped, so the list can be shorter than the
				// array.
				if (l != null) {
					list.add(l);
				}
			}
		}
		return list;
	}

	public final JSONObject toJson() {
		JSONObject de;
		try {
			de = new JSONObject();
			de.put("id", id);
			de.put("type", type);
			de.put("layout", layout);
			de.put("title", title);
			de.put("text", text);
			de.put("image_path", imagePath);
			de.put("url", url);
			de.put("style", style);
			de.put("event", event.toJson());
			JSONArray buttons = new JSONArray();
			for (MessageEntry button : (List<MessageEntry>) (this.buttons)) {
				buttons.put(button.toJson());
			}
			de.put("btn", buttons);
			// Written as a number; parse reads it back through its string form.
			de.put("__last_view_time", lastViewTime);
		} catch (JSONException e) {
			de = null;
		}
		return de;
	}
}
