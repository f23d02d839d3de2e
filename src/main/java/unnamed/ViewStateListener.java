/*
 * Callback for a view's active-state, image and drawable-state changes.
 */
package unnamed;

public interface ViewStateListener {
	void onActiveChanged(boolean activated);

	void onImageChanged();

	void onDrawableStateChanged();
}
