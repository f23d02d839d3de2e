/*
 * Scopes as bit flags: ALL (3) matches both others, while OMNI_BAR against SEARCH_VIEW gives 1 & 2
 * = 0, so no match.
 */
package unnamed;

public enum SearchScope {

  OMNI_BAR(1),
  SEARCH_VIEW(2),
  ALL(3);

  final int flag;

  SearchScope(int search_flag) {
    flag = search_flag;
    return;
  }

  public final boolean matches(SearchScope search_scope) {
    return (flag & search_scope.flag) != 0;
  }

}
