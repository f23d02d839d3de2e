package unnamed;

/**
 * Encapsulates events for presenters that show results to the user
 */
public interface ResultListener {
  /**
   * Each call carries one item; additions and removals are reported separately.
   */
  void onItemAdded(ResultItem item);

  void onItemRemoved(ResultItem item);
}
