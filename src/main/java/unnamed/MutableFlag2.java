package unnamed;

/**
 * Mutable boolean holder; enabled starts as false.
 */
public class MutableFlag2 {
    public boolean enabled;
}
