/*
 * Forwards a button result to owner.a as true only when it equals ConfirmResult.POSITIVE, with no
 * text.
 */
package unnamed;

final class ButtonCallback implements ButtonListener {
	final ObmlViewport owner;

	ButtonCallback(ObmlViewport obmlviewport) {
		owner = obmlviewport;
	}

	@Override
	public final void onResult(int i) {
		owner.a(i == ConfirmResult.POSITIVE, (String) null);
	}
}
