/*
 * Forwards a PermissionCallback result, flag and string unchanged, to the owner's a method.
 */
package unnamed;

final class StringCallback implements PermissionCallback {
	final ObmlViewport owner;

	StringCallback(ObmlViewport obmlviewport) {
		owner = obmlviewport;
	}

	@Override
	public final void onResult(boolean flag, String s) {
		owner.a(flag, s);
	}
}
