/*
 * Immutable holder for a single boolean flag, fixed when the object is built.
 */
package unnamed;

public class BooleanHolder {
    public final boolean enabled;

    public BooleanHolder(final boolean enabled) {
        this.enabled = enabled;
    }
}
