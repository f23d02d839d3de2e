/*
 * Holds one boolean that is fixed at construction.
 */
package unnamed;

public class ReadOnlyFlag {
    public final boolean enabled;

    public ReadOnlyFlag(boolean flag) {
        this.enabled = flag;
    }
}
