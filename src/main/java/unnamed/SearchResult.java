/*
 * Pairs an indexed object with the highlight list that the tokenizer produced for its key.
 */
package unnamed;

import java.util.List;

public final class SearchResult {
	public final List values;
	public final Object object;

	public SearchResult(Object object, List values) {
		this.object = object;
		this.values = values;
	}
}
