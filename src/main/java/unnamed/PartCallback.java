/*
 * A TabList that also offers reset.
 */
package unnamed;

public interface PartCallback extends TabList {
   void reset();
}
