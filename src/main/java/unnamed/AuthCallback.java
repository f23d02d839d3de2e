/*
 * Adapts SimpleCallback to the owning viewport: onAccept calls owner.a(false, null), and
 * onAcceptWithText calls owner.a(true, text).
 */
package unnamed;

final class AuthCallback implements SimpleCallback {
	final ObmlViewport owner;

	AuthCallback(ObmlViewport obmlviewport) {
		owner = obmlviewport;
	}

	@Override
	public final void onAccept() {
		owner.a(false, (String) null);
	}

	@Override
	public final void onAcceptWithText(String s) {
		owner.a(true, s);
	}
}
