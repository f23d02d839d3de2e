/*
 * Runnable that calls updateKeyboardHeight on its layout; posted when the layout attaches.
 */
package unnamed;

final class KeyboardUpdateTask implements Runnable {

	final KeyboardAwareLayout layout;

	KeyboardUpdateTask(final KeyboardAwareLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		this.layout.updateKeyboardHeight();
	}
}
