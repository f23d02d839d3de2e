/*
 * Immutable pair of two strings, fixed at construction.
 */
package unnamed;

public class PathPair {

  public final String first;
  public final String second;

  public PathPair(String path_a, String path_b) {
    first = path_a;
    second = path_b;
    return;
  }

}
