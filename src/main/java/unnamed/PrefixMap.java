package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Prefix map for autocomplete entries.
 */
public class PrefixMap {
  /**
   * The collection used for the completions.
   * Entries are stored under variant + U+0001 + key, so one key can be found by several variants.
   */
  final SortedMap entries;

  public PrefixMap() {
    entries = new TreeMap();
  }

  /**
   * Removes the entries stored for the key and its host variants.
   */
  public final void removeKey(String key) {
    final String newKey = new StringBuilder(1).appendCodePoint(1).append(key).toString();
    entries.remove(key + newKey);

    for (final String host : (List<String>) UrlUtils.hostVariants(key)) {
      entries.remove(host + newKey);
    }
  }

  /**
   * Stores the entity under the key and its host variants.
   */
  public final void put(String key, Object entity) {
    final String newKey = new StringBuilder(1).appendCodePoint(1).append(key).toString();
    // The entity is stored under the key itself and under each host variant.
    entries.put(key + newKey, entity);

    for (final String host : (List<String>) UrlUtils.hostVariants(key)) {
      entries.put(host + newKey, entity);
    }
  }

  /**
   * Search for autocomplete entries.
   *
   * @param query to locate entries
   */
  public final List search(String query) {
    final List results = new ArrayList();

    final String newString = UrlUtils.stripPrefix(query, UrlUtils.wwwPrefixes);
    // A query that is empty after stripping returns no entries instead of the whole map.
    if (TextUtils.isEmpty(newString)) {
      return results;
    }

    // The tail starts at the first stored key not below the query; the loop runs to the map's end
    // and filters by prefix.
    final java.util.Map tailMap = entries.tailMap(newString);
    final Iterator second = tailMap.entrySet().iterator();
    while (second.hasNext()) {
      final Map.Entry streamEntry = (Map.Entry) second.next();
      final String keyString = (String) streamEntry.getKey();
      // Cuts at the separator to get the variant the entity was stored under.
      final int p = keyString.lastIndexOf(1);
      assert p != -1;

      final String originalKey = keyString.substring(0, p);

      // An entity stored under several matching variants is added once per variant.
      if (originalKey.startsWith(newString)) {
        final String entryNoWww = UrlUtils.stripPrefix(originalKey, UrlUtils.wwwPrefixes);
        // the query has to reach beyond the stripped www prefix of the entry
        if (query.length() > originalKey.length() - entryNoWww.length()) {
          results.add(streamEntry.getValue());
        }
      }
    }

    return results;
  }
}
