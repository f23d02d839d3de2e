/*
 * Kind of search bar passed with each query to ResultCollector.updateQuery.
 */
package unnamed;

public enum SearchBarType {
  OMNIBAR, OUPENG_SEARCH_VIEW
}
