/*
 * Singleton that lazily loads a domain list from a raw JSON resource and answers prefix lookups
 * over it. The first findDomains call reads the resource, parses its "domains" object, whose keys
 * are domain names and whose values are integer priorities, and stores one entry per key in a
 * sorted map. The context field must be set before that first call. Later calls reuse the map,
 * because loaded is set even when loading failed. A lookup walks the sorted map from the query
 * string onward and stops at the first key that no longer starts with it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainManager {

  private static String TAG = "DomainManager";
  private static DomainManager INSTANCE = new DomainManager();
  private final SortedMap domains = new TreeMap();
  public Context context;
  private DomainEntry topDomain;
  private boolean loaded;

  protected DomainManager() {}

  public static DomainManager getInstance() {
    return INSTANCE;
  }

  private void parseJson(String jsonText) {
    topDomain = null;
    try {
      JSONObject jsonObject = new JSONObject(jsonText);
      JSONObject domainsObject = jsonObject.getJSONObject("domains");
      Iterator<String> domainIterator = domainsObject.keys();
      while (domainIterator.hasNext()) {
        String domain = domainIterator.next();
        int priority = domainsObject.getInt(domain);
        DomainEntry domainEntry = new DomainEntry(domain, priority);
        // Keeps the highest priority seen; on a tie the entry that came first stays, because the
        // comparison is strict.
        if (topDomain == null || topDomain.priority < domainEntry.priority) {
          topDomain = domainEntry;
        }
        domains.put(domain, domainEntry);
      }
    } catch (JSONException e) {
      Logger.logError(TAG, "Failed to load domain data");
      assert false;
    }
  }

  public final List findDomains(String text) {
    if (!loaded) {
      try {
        InputStream inputStream = context.getResources().openRawResource(R.raw.domains);
        try {
          byte[] buffer = new byte[inputStream.available()];
          inputStream.read(buffer);
          String json = new String(buffer);
          parseJson(json);
        } catch (IOException e) {
          Logger.logError(TAG, e.getMessage());
          assert false;
        } finally {
          IoUtils.closeAll(new Closeable[]{inputStream});
        }
      } catch (Resources.NotFoundException e) {
        Logger.logError(TAG, e.getMessage());
        assert false;
      }
      loaded = true;
    }
    List results = new ArrayList();
    // Example: for "ex" with keys "ex.com", "example.org" and "fa.net", tailMap starts at
    // "ex.com", collects the first two and breaks at "fa.net", since keys sort in string order.
    for (Map.Entry entry : (Set<Map.Entry>) domains.tailMap(text).entrySet()) {
      if (((String) entry.getKey()).length() < text.length() ||
          !((String) entry.getKey()).startsWith(text)) {
        break;
      }
      results.add(entry.getValue());
    }
    return results;
  }

}
