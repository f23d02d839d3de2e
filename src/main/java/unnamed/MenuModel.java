/*
 * Context menu anchor that also supplies a label string.
 */
package unnamed;

public interface MenuModel extends ContextMenuAnchor {
   String getLabel();
}
