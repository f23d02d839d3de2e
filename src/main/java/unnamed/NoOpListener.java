/*
 * LifecycleCallback whose show and hide callbacks do nothing; only onHide may be overridden.
 */
package unnamed;

public class NoOpListener implements LifecycleCallback {

	@Override
	public final void onShow() {

	}

	@Override
	public void onHide() {

	}
}
