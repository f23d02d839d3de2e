/*
 * Stack of Suspendable entries whose top can be inspected without popping it.
 */
package unnamed;

import java.util.Stack;

public class NavigationStack {
	public static final boolean assertionsDisabled = !NavigationStack.class
			.desiredAssertionStatus();
	public final Stack entries;

	public NavigationStack() {
		this.entries = new Stack();

	}

	public final Suspendable peekTop() {
		if (!this.entries.isEmpty()) {
			return (Suspendable) this.entries.peek();
		} else {
			return null;
		}
	}

	/**
	 * A null on top of the stack counts as no entries, since this only tests peekTop against null.
	 */
	public final boolean hasEntries() {
		return this.peekTop() != null;
	}

}
