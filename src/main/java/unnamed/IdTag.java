/*
 * Immutable pairing of an int id with a String tag.
 */
package unnamed;

public final class IdTag {
	public final int id;
	public final String tag;

	IdTag(int id, String tag) {
		this.id = id;
		this.tag = tag;
	}
}
