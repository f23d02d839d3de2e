/*
 * Forwards a ChoiceListener outcome, flag and indices unchanged, to the owning viewport's a
 * method.
 */
package unnamed;

final class ChoiceCallback implements ChoiceListener {
	final ObmlViewport owner;

	ChoiceCallback(ObmlViewport obmlviewport) {
		owner = obmlviewport;
	}

	@Override
	public final void onChoicesChosen(boolean flag, int ai[]) {
		owner.a(flag, ai);
	}
}
