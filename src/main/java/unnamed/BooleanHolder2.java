/*
 * Immutable event value carrying a single enabled flag.
 */
package unnamed;

public final class BooleanHolder2 {
    public final boolean enabled;

    public BooleanHolder2(boolean flag) {
        enabled = flag;
    }
}
