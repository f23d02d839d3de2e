/*
 * Parses a popup template from the "msg" object of a JSON string into a repeat interval, a maximum
 * count and an ordered list of items. Image items come first, each with its bitmap downloaded
 * before the constructor moves on, followed by text items with a brief. A missing field, a failed
 * download or a failed check throws, so a Template either holds every item or is not created.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Template {
	/**
	 * Each item is a map with title, url, and either brief or bitmap; indexes follow insertion
	 * order, images before text.
	 */
	private final List items = new ArrayList();
	final double interval;
	final int maxCount;

	public Template(String paramString) throws JSONException {
		JSONObject localJSONObject1 = new JSONObject(paramString)
				.getJSONObject("msg");
		int i = localJSONObject1.getInt("");
		if (i != 1) {
			throw new IllegalArgumentException("illegal tpl: " + i);
		}
		// Defaults when absent: an interval of 1.0, which PopupHandler reads as hours, and 10
		// showings.
		this.interval = localJSONObject1.optDouble("ckinterval", 1.0D);
		this.maxCount = localJSONObject1.optInt("cknums", 10);
		Object localObject;
		String str1;
		String str2;
		String str3;
		// isNull is true for a missing key and for JSON null, and either one skips the section.
		if (!localJSONObject1.isNull("img")) {
			localObject = localJSONObject1.getJSONArray("img");
			for (int k = 0; k < ((JSONArray) localObject).length(); k++) {
				JSONObject localJSONObject3 = ((JSONArray) localObject)
						.getJSONObject(k);
				str1 = localJSONObject3.getString("src");
				str2 = localJSONObject3.getString("title");
				str3 = localJSONObject3.getString("url");
				// A blocking download on the calling thread, which is why TemplateParseThread
				// builds templates off the handler thread.
				Bitmap localBitmap = (Bitmap) new HttpRequest3(str1)
						.execute3(new BitmapResponseHandler());
				if (localBitmap == null) {
					throw new IllegalArgumentException("illegal tpl: " + i);
				}
				addItem(str2, str3, null, localBitmap);
			}
		}
		if (!localJSONObject1.isNull("content")) {
			localObject = localJSONObject1.getJSONArray("content");
			for (int j = 0; j < ((JSONArray) localObject).length(); j++) {
				JSONObject localJSONObject2 = ((JSONArray) localObject)
						.getJSONObject(j);
				str1 = localJSONObject2.getString("title");
				str2 = localJSONObject2.getString("brief");
				addItem(str1, localJSONObject2.getString("url"), str2, null);
			}
		}
	}

	private void addItem(String paramString1, String paramString2,
			String paramString3, Bitmap paramBitmap) {
		HashMap localHashMap = new HashMap();
		localHashMap.put("title", paramString1);
		localHashMap.put("url", paramString2);
		// Absent values are left out rather than stored, and getValue returns null either way.
		if (paramString3 != null) {
			localHashMap.put("brief", paramString3);
		}
		if (paramBitmap != null) {
			localHashMap.put("bitmap", paramBitmap);
		}
		this.items.add(localHashMap);
	}

	public final Object getValue(int paramInt, String paramString) {
		Object localObject = null;
		// An index at or past the size yields null, for example item 2 of a template with two
		// items.
		if (paramInt < this.items.size()) {
			localObject = ((HashMap) this.items.get(paramInt))
					.get(paramString);
		}
		return localObject;
	}
}
