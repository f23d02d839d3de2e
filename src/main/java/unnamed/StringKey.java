/*
 * Key that compares by its string: it equals another StringKey with an equal string and hashes
 * like that string. The string must be non-null, since both methods call into it.
 */
package unnamed;

class StringKey implements ObjectHolderCallback {
	private final String key;

	StringKey(String paramString) {
		this.key = paramString;
	}

	@Override
	public boolean equals(Object paramObject) {
		boolean result = paramObject == this;
		if (!result) {
			if ((paramObject != null)
					&& ((paramObject instanceof StringKey))) {
				result = this.key
						.equals(StringKey.class.cast(paramObject).key);
			} else {
				result = false;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		return this.key.hashCode();
	}
}
