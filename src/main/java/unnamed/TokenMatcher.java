/*
 * A StringMatcher that lets Tokenizer.isPrefixToken decide, for each query token, whether
 * ContentIndex matches it by prefix or requires the exact token.
 */
package unnamed;

final class TokenMatcher implements StringMatcher {
	final ContentIndex owner;

	private TokenMatcher(ContentIndex owner) {
		this.owner = owner;
	}

	TokenMatcher(ContentIndex owner, byte unused) {
		this(owner);
	}

	@Override
	public final boolean matches(String str) {
		return Tokenizer.isPrefixToken(str);
	}
}
