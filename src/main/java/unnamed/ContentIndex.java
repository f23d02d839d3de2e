/*
 * Builds an inverted index from the lower-cased tokens of each object's key to the set of objects
 * that carry the token, and answers queries by intersecting those sets. The index is a sorted map,
 * so a tailMap walk reaches every token that shares a prefix. objectKeys maps each object back to
 * its key, so results can be rechecked by the tokenizer and removed later. While the scheduler is
 * not idle, add calls on the UI thread are queued in the parallel pendingKeys and pendingObjects
 * lists, and an IndexTask indexes them later. While that task is pending, remove edits the queue
 * instead of the index.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.base.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class ContentIndex {
	public final SortedMap index;
	public final Map objectKeys;
	private final Tokenizer tokenizer;
	ArrayList pendingObjects;
	PrioritizedTask pendingTask;
	ArrayList pendingKeys;

	public ContentIndex() {
		super();
		this.index = new TreeMap();
		this.objectKeys = new HashMap();
		this.tokenizer = new Tokenizer();
	}

	/**
	 * Returns the objects for one token. If the matcher accepts the token, the result is the union
	 * of the sets of every indexed token that starts with it. Otherwise it is the set of the exact
	 * token only. If nothing matches, the result is null. Example: with index keys car, cart and
	 * cat, prefix token "car" unions car and cart, and cat is skipped.
	 */
	private Set findMatches(String token, StringMatcher matcher) {
		Set result = null;
		SortedMap candidates = this.index.tailMap(token);
		// tailMap holds the keys at or above the token in sorted order, so an empty view means no
		// indexed token equals or extends it.
		boolean halt = candidates.isEmpty();
		if(!halt) {
			if(matcher.matches(token)) {
				// Prefix match: collect every indexed token that starts with this one.
				result = new HashSet();
				Iterator iter = candidates.entrySet().iterator();

				while(iter.hasNext()) {
					Map.Entry candidate = (Map.Entry)iter.next();
					String candidateKey = (String)candidate.getKey();
					if(candidateKey.startsWith(token)) {
						Set candidateObjects = (Set)candidate.getValue();
						result.addAll(candidateObjects);
					}
				}

			} else if(((String)candidates.firstKey()).equals(token)) {
				// This is the set stored in the index itself; intersectMatches copies it with
				// addAll before narrowing, so the index is left unchanged.
				result = (Set)candidates.get(token);
			}
		}

		return result;
	}

	/**
	 * The first token's set seeds the result and each later set narrows it with retainAll. With
	 * prefixMatch false, only the last token is prefix-matched and earlier tokens must match
	 * exactly. For example, "red ca" finds keys with the token red and a token starting with ca.
	 * With no tokens, the result is empty.
	 */
	private Set intersectMatches(List tokens, boolean prefixMatch) {
		Set result = new HashSet();
		boolean first = true;

		for(int i = 0; i < tokens.size(); ++i) {
			String token = (String)tokens.get(i);
			Set matches;

			if(prefixMatch) {
				matches = findMatches(token, new TokenMatcher(this, (byte)0));
			} else if(i == tokens.size() - 1) {
				matches = findMatches(token, new AlwaysMatcher(this, (byte)0));
			} else {
				matches = findMatches(token, new NeverMatcher(this, (byte)0));
			}

			// One token with no match empties the whole result, since no object can then contain
			// every term.
			if(matches == null) {
				result = new HashSet();
				break;
			}

			if(first) {
				result.addAll(matches);
				first = false;
			} else {
				result.retainAll(matches);
			}
		}

		return result;
	}

	/**
	 * Records the key in objectKeys, then adds data to the set of each of the key's tokens,
	 * creating a set on first use. A repeated token only re-adds data to the same set.
	 */
	final void indexObject(String key, Object data) {
		List tokens = this.tokenize(key);
		this.objectKeys.put(data, key);
		Iterator iter = tokens.iterator();

		while(iter.hasNext()) {
			String token = (String)iter.next();
			Set objectSet;
			if(!this.index.containsKey(token)) {
				objectSet = new HashSet();
				this.index.put(token, objectSet);
			} else {
				objectSet = (Set)this.index.get(token);
			}

			objectSet.add(data);
		}

	}

	/**
	 * Null or empty input yields an empty list. Lower-casing with Locale.US keeps case folding the
	 * same on every device locale.
	 */
	private List tokenize(String input) {
		return TextUtils.isEmpty(input) ? new ArrayList() : this.tokenizer.split(input.toLowerCase(Locale.US)).toList();
	}

	/**
	 * Candidates come from prefix-matching the query tokens. Each candidate's key is then checked
	 * with Tokenizer.matchExact, and only keys with non-null highlights become SearchResults. The
	 * result order follows HashSet iteration and is unspecified.
	 */
	public final List search(String input) {
		Set matches = this.intersectMatches(this.tokenize(input), true);
		List queryTokens = this.tokenizer.tokenizeQuery(input);
		ArrayList results = new ArrayList();
		Iterator iter = matches.iterator();

		while(iter.hasNext()) {
			Object data = iter.next();

			assert this.objectKeys.containsKey(data);

			String key = (String)this.objectKeys.get(data);
			List highlights = this.tokenizer.matchExact(key, queryTokens);
			if(highlights != null) {
				results.add(new SearchResult(data, highlights));
			}
		}

		return results;
	}

	public final void remove(Object object) {
		if(this.pendingTask != null) {
			// Removing at the same position in both lists keeps pendingKeys and pendingObjects
			// aligned.
			int idx = this.pendingObjects.indexOf(object);
			if(idx != -1) {
				this.pendingObjects.remove(idx);
				this.pendingKeys.remove(idx);
			}
		} else {
			List keyTokens = this.tokenize((String)this.objectKeys.get(object));
			this.objectKeys.remove(object);
			Iterator iter = keyTokens.iterator();

			while(iter.hasNext()) {
				String token = (String)iter.next();
				if(this.index.containsKey(token)) {
					Set objectSet = (Set)this.index.get(token);
					objectSet.remove(object);
					// Empty sets are dropped, so later tailMap walks and exact lookups never meet
					// a token with no objects.
					if(objectSet.isEmpty()) {
						this.index.remove(token);
					}
				}
			}
		}
	}

	public final void add(String key, Object object) {
		// Defer indexing to a scheduled task while startup work is still running.
		if(!TaskScheduler.getInstance().idle && this.pendingTask == null && ThreadUtils.isUiThread()) {
			this.pendingObjects = new ArrayList();
			this.pendingKeys = new ArrayList();
			this.pendingTask = new IndexTask(this, StartupTaskType.RegisterPendingIndexItem);
			TaskScheduler.getInstance().enqueue(this.pendingTask);
		}

		// Once a task is pending, every later add is queued, until IndexTask.run indexes the queue
		// in order and clears pendingTask.
		if(this.pendingTask != null) {
			this.pendingKeys.add(key);
			this.pendingObjects.add(object);
		} else {
			this.indexObject(key, object);
		}

	}

	/**
	 * Follows the same steps as search, but only the last query token is prefix-matched, and
	 * candidates are rechecked with Tokenizer.matchAll.
	 */
	public final List searchAll(String input) {
		Set matches = this.intersectMatches(this.tokenize(input), false);
		List queryTokens = this.tokenizer.tokenizeQuery(input);
		ArrayList result = new ArrayList();
		Iterator iter = matches.iterator();

		while(iter.hasNext()) {
			Object data = iter.next();

			assert this.objectKeys.containsKey(data);

			String key = (String)this.objectKeys.get(data);
			List highlights = this.tokenizer.matchAll(key, queryTokens);
			if(highlights != null) {
				result.add(new SearchResult(data, highlights));
			}
		}

		return result;
	}
}
