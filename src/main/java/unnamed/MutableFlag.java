/*
 * Holds one boolean that callers may change in place.
 */
package unnamed;

public class MutableFlag {
    public boolean enabled;
}
