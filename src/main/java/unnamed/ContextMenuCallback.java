/*
 * Receives the id of the chosen menu entry and the anchor the menu was shown for.
 */
package unnamed;

public interface ContextMenuCallback
{
	public abstract void onMenuAction(int id, ContextMenuAnchor contextMenuAnchor);
}
