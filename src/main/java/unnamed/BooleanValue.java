/*
 * Immutable holder of one boolean, fixed at construction.
 */
package unnamed;

public class BooleanValue {
    public final boolean enabled;

    public BooleanValue(boolean enabled) {
        this.enabled = enabled;
    }
}
