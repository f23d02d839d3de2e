/*
 * Where a context menu is placed: the tab controller it belongs to and the rectangle it points at,
 * which ContextMenuPresenter shifts into screen coordinates.
 */
package unnamed;

import android.graphics.Rect;

public interface ContextMenuAnchor
{
	public abstract TabController getTabController();

	public abstract Rect getAnchorRect();
}
