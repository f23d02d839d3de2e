/*
 * Immutable bus event carrying one boolean flag; only code in this package can create it.
 */
package unnamed;

public class BoolEvent {
    BoolEvent(boolean active) {
        this.active = active;
    }

    public final boolean active;
}
