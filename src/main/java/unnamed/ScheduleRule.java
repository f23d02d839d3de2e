/*
 * Parses a message's delivery schedule from JSON and writes it back. A schedule has after and
 * before bounds given as numeric strings, a trigger name, an optional loop with its interval, and
 * a list of daily time windows. Both bounds must parse as numbers or the whole rule is null; the
 * other fields have defaults.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScheduleRule {
	boolean loop;
	int loopInterval;
	long after;
	long before;
	List windows;
	private String on;

	private ScheduleRule() {
	}

	public static ScheduleRule parse(JSONObject o) {
		ScheduleRule rule = null;
		if (o != null) {
			ScheduleRule r = new ScheduleRule();
			try {
				// An absent key gives an empty string, which fails to parse and makes parse return
				// null.
				r.after = Long.parseLong(o.optString("after"));
				r.before = Long.parseLong(o.optString("before"));
			} catch (NumberFormatException e) {
				return rule;
			}
			r.on = o.optString("on", "schedule");
			r.loop = o.optBoolean("loop", false);
			// The default interval is one day in seconds, 86400.
			r.loopInterval = o.optInt("loopInterval", 24 * 3600);
			JSONArray as = o.optJSONArray("windows");
			List windows;
			if (as != null) {
				windows = new ArrayList(as.length());
				for (int i = 0; i < as.length(); i++) {
					JSONObject oo = as.optJSONObject(i);
					TimeWindow window = new TimeWindow();
					// An entry that is not an object still adds a window with the full-day default
					// of 0 to 86400.
					if (oo != null) {
						window.open = oo.optInt("open", 0);
						window.close = oo.optInt("close", 24 * 3600);
					}
					windows.add(window);
				}
			} else {
				windows = new ArrayList();
			}
			r.windows = windows;
			rule = r;
		}
		return rule;
	}

	public final JSONObject toJson() {
		JSONObject de;
		try {
			de = new JSONObject();
			de.put("on", on);
			de.put("loop", loop);
			de.put("loopInterval", loopInterval);
			// Bounds are written as strings because parse reads them back through optString and
			// parseLong.
			de.put("before", String.valueOf(before));
			de.put("after", String.valueOf(after));
			JSONArray array = new JSONArray();
			for (TimeWindow w : (List<TimeWindow>) windows) {
				array.put(w.toJson());
			}
			de.put("windows", array);
		} catch (JSONException e) {
			de = null;
		}
		return de;
	}
}
