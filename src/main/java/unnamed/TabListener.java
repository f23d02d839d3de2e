/*
 * Callbacks for tab creation and closing, and for changes in edit mode and scroll state.
 */
package unnamed;

public interface TabListener {
	void onTabCreated(Tab2 tab);
	void onTabClosed(Tab2 tab);
	void onEditModeChanged(boolean active);
	void onScrollChanged(boolean active);
}
