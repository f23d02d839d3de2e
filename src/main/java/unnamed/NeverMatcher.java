/*
 * A StringMatcher that rejects every string, so ContentIndex.findMatches looks up only the exact
 * token.
 */
package unnamed;

final class NeverMatcher implements StringMatcher {
	final ContentIndex owner;

	private NeverMatcher(ContentIndex owner) {
		this.owner = owner;
	}

	NeverMatcher(ContentIndex owner, byte unused) {
		this(owner);
	}

	@Override
	public final boolean matches(String str) {
		return false;
	}
}
