/*
 * The strategy ContentIndex.findMatches uses to decide whether a query token is prefix-matched
 * (true) or looked up exactly.
 */
package unnamed;

interface StringMatcher {
	boolean matches(String str);
}
