/*
 * Event-style value object carrying one immutable enabled flag.
 */
package unnamed;

public class ToggleEvent3 {
    public final boolean enabled;

    public ToggleEvent3(boolean enabled) {
        this.enabled = enabled;
    }
}
