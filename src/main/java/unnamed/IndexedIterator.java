/*
 * Iterates MapCollections2 by index, reading each element through colGet with the given mode.
 */
package unnamed;

import java.util.Iterator;

final class IndexedIterator
    implements Iterator
{

    final MapCollections2 owner;
    int index;
    int size;
    final int mode;
    boolean canRemove;

    IndexedIterator(MapCollections2 collections, int mode)
    {
        owner = collections;
        canRemove = false;
        this.mode = mode;
        size = collections.size();
    }

    public boolean hasNext()
    {
        return index < size;
    }

    public Object next()
    {
        Object result = owner.colGet(index, mode);
        index++;
        canRemove = true;
        return result;
    }

    /**
     * Only one remove is allowed per next. Stepping index and size back keeps the next call on the
     * element that slid into the removed slot.
     */
    public void remove()
    {
        if(!canRemove)
            throw new IllegalStateException();
        index--;
        size--;
        canRemove = false;
        owner.colRemove(index);
    }
}
