package unnamed;

/**
 * An event which represents the change of a stats value.
 */
public class StatsUpdate {

  public final int count;
  public final StatsKey key;

  /**
   * Posted after each increment, carrying the new total for that key.
   */
  public StatsUpdate(StatsKey _key, int _count) {
    this.key = _key;
    this.count = _count;
  }

}
