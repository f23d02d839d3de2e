/*
 * State record for one slot: an id, at most one ObjectHolderCallback, and status flags that
 * callers set directly. removeListener requires the exact registered instance.
 */
package unnamed;

public final class ListenerSlot
{
	public int id;
	public ObjectHolderCallback listener;
	public boolean loading;
	public boolean focused;
	public boolean dirty;
	public boolean hidden;
	public boolean secure;

	public final void removeListener(ObjectHolderCallback callback)
	{
		if (listener == null)
		{
			throw new IllegalStateException("No listener register");
		}
		// The match is by identity, not equals. Removing when no listener is set, or removing a
		// different instance, throws instead of doing nothing.
		if (listener != callback)
		{
			throw new IllegalArgumentException("Attempting to unregister the wrong listener");
		} else
		{
			listener = null;
			return;
		}
	}

	@Override
	public final String toString()
	{
		// The result is IoUtils.appendTypeAndHash output followed by " id=", the id and a closing
		// brace, so it ends like " id=5}".
		StringBuilder stringbuilder = new StringBuilder(64);
		IoUtils.appendTypeAndHash(this, stringbuilder);
		stringbuilder.append(" id=").append(id);
		stringbuilder.append("}");
		return stringbuilder.toString();
	}
}
