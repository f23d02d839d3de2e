package unnamed;

import java.util.List;

/**
 * Provider that can also return scoped results for the input.
 */
public interface ScopedResultProvider {
  /**
   * May return the same list as getResults, as SearchResultsProvider does.
   */
  List getScopedResults(String userInput);
}
