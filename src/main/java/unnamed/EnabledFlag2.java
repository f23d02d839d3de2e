/*
 * Event-style value object carrying one immutable enabled flag.
 */
package unnamed;

public class EnabledFlag2 {
    public final boolean enabled;

    public EnabledFlag2(boolean enabled) {
        this.enabled = enabled;
    }
}
