/*
 * Holds two mutable flags, visible and animated, both true after construction.
 */
package unnamed;

public class FlagsHolder {
    public boolean visible;
    public boolean animated;

    public FlagsHolder() {
        this.visible = true;
        this.animated = true;
    }
}
