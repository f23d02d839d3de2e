/*
 * Holds a single boolean switch value that cannot change after construction.
 */
package unnamed;

public class ToggleFlag {

    public final boolean enabled;

    public ToggleFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
