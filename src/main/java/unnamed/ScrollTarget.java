/*
 * Receives pixel deltas from AutoScroller; negative values scroll up and positive values scroll
 * down.
 */
package unnamed;

public interface ScrollTarget {
    void scrollBy(int pixels);
}
