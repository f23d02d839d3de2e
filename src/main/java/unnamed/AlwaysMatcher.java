/*
 * A StringMatcher that answers true for any string, so ContentIndex.findMatches always takes its
 * prefix-collecting branch.
 */
package unnamed;

final class AlwaysMatcher implements StringMatcher {
	final ContentIndex owner;

	private AlwaysMatcher(ContentIndex owner) {
		this.owner = owner;
	}

	AlwaysMatcher(ContentIndex owner, byte unused) {
		this(owner);
	}

	@Override
	public final boolean matches(String str) {
		return true;
	}
}
