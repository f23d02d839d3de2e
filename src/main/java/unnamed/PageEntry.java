/*
 * Pairs a page name with its index; the constructor takes the name first.
 */
package unnamed;

final class PageEntry {
	final String index;
	final String name;

	PageEntry(String paramString1, String paramString2) {
		this.index = paramString2;
		this.name = paramString1;
	}
}
