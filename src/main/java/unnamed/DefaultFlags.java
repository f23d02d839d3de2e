/*
 * Fixed flag pair whose defaults are not expanded and visible.
 */
package unnamed;

public class DefaultFlags {
    public final boolean expanded;
    public final boolean visible;

    public DefaultFlags() {
        expanded = false;
        visible = true;
    }
}
