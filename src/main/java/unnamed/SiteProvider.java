/*
 * Passes the query through UrlUtils.stripSchemePrefix, then turns each domain that DomainManager
 * finds into a UrlSuggestion. An empty remainder gives an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class SiteProvider implements ResultProvider {
  @Override
  public final List<UrlSuggestion> getResults(String query) {
    query = UrlUtils.stripSchemePrefix(query);
    List<UrlSuggestion> urls = new ArrayList();
    if (query.length() > 0) {
      for (DomainEntry entry : (List<DomainEntry>) DomainManager.getInstance().findDomains(query)) {
        urls.add(new UrlSuggestion(entry.domain));
      }
    }
    return urls;
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }
}
