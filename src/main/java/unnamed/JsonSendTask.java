/*
 * Background task that appends each given JSON event to the persisted pending-events array, which
 * EventLogger.onStart later replays and clears.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonSendTask
  extends AsyncTask
{
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    JSONObject[] arrayOfJSONObject = (JSONObject[])paramArrayOfObject;
    if (arrayOfJSONObject == null) return null;
    
    int j = arrayOfJSONObject.length;
    int i = 0;
    // For each object, the whole store is reloaded and rewritten. A missing store starts as an
    // empty array, and objects appended earlier in the same call are kept.
    while (i < j) {
      JSONObject localJSONObject = arrayOfJSONObject[i];
      JSONArray localJSONArray = IoUtils.loadPendingEvents();
      if (localJSONArray == null) localJSONArray = new JSONArray();
      localJSONArray.put(localJSONObject);
      IoUtils.savePendingEvents(localJSONArray);
      i++;
    }
    return null;
  }
}
