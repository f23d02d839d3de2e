/*
 * Abstract base for a map whose entries are reached by index. Subclasses supply storage operations
 * such as colGet, indexOfKey and size, and this class builds array copies and set comparison on
 * top of them.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.Set;

abstract class MapCollections2 {
    MapEntrySet entries;
    MapKeySet keys;
    MapValuesCollection values;

    MapCollections2() {
    }

    protected abstract void colPut(Object obj, Object obj1);

    protected abstract void colRemove(int i);

    protected abstract Object colSetValue(int i, Object obj);

    protected abstract void clear();

    /**
     * Reads the entry at an index, with the second argument picking a column; both array helpers
     * pass theirs through unchanged.
     */
    protected abstract Object colGet(int i, int i1);

    protected abstract int indexOfKey(Object obj);

    protected abstract int indexOfValue(Object obj);

    protected abstract Map toMap();

    protected abstract int size();

    /**
     * A too-small array is replaced by a new one of the same component type, and a larger one gets
     * null right after the last element. For size 3 and length 5, slots 0 to 2 are filled, slot 3
     * becomes null and slot 4 is untouched.
     */
    public final Object[] toArrayWithOffset(Object[] array, int offset) {
        int N = size();
        if (array.length < N) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), N);
        }
        for (int i = 0; i < N; i++) {
            array[i] = colGet(i, offset);
        }
        if (array.length > N) {
            array[N] = null;
        }
        return array;
    }

    public final Object[] columnToArray(int column) {
        int N = size();
        Object[] result = new Object[N];
        for (int i = 0; i < N; i++) {
            result[i] = colGet(i, column);
        }
        return result;
    }

    /**
     * Equal when object is the same set, or is a Set of equal size all of whose elements set
     * contains; a NullPointerException or ClassCastException from containsAll counts as unequal.
     */
    public static boolean setsEqual(Set set, Object object) {
        boolean result = false;
        if (set == object) {
            result = true;
        } else {
            if (!(object instanceof Set)) {
                return result;
            }
            try {
                Set iset = (Set) object;
                if (set.size() == iset.size()) {
                    boolean containsAll = set.containsAll(iset);
                    result = false;
                    if (!containsAll) {
                        return result;
                    }
                    result = true;
                }
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
                return false;
            }
        }
        return result;
    }
}
