/*
 * Immutable holder of a single boolean flag.
 */
package unnamed;

public class FlagHolder {

    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        super();
        this.enabled = enabled;
    }

}
