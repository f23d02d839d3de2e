/*
 * Event payload holding one boolean that is fixed at construction.
 */
package unnamed;

public class FlagCarrier {
    public final boolean enabled;

    public FlagCarrier(boolean flag) {
        this.enabled = flag;
    }
}
