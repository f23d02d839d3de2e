/*
 * Mutable holder for a single visible flag, set at construction.
 */
package unnamed;

public class VisibilityFlag {
    public boolean visible;

    public VisibilityFlag(boolean visible) {
        this.visible = visible;
    }
}
