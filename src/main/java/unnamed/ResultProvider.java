package unnamed;

import java.util.List;

/**
 * Provides data into {@link ResultCollector}.
 */
public interface ResultProvider {
  /**
   * @param userInput the text entered
   * @return list of {@link ResultItem}
   */
  List getResults(String userInput);

  /**
   * Provider may need to turn off during run time.
   */
  boolean isEnabled();
}
