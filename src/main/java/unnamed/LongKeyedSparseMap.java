/*
 * Sparse map from long keys to objects held in two parallel arrays, where removed entries can stay
 * in place marked with DELETED until gc compacts them. keyAt, valueAt and size() run gc first
 * whenever needsGc is set, so indices from these accessors refer to compacted positions.
 */
package unnamed;

public final class LongKeyedSparseMap implements Cloneable {

    public static final Object DELETED = new Object();
    public boolean needsGc = false;
    public long[] keys;
    public Object[] values;
    public int size;

    public LongKeyedSparseMap() {
        this((byte) 0);
    }

    private LongKeyedSparseMap(byte paramByte) {
        // Both arrays start at whatever capacity ArrayUtils picks for 10 entries.
        int idealIntArraySize = ArrayUtils.idealIntCapacityFor(10);

        this.keys = new long[idealIntArraySize];
        this.values = new Object[idealIntArraySize];
        this.size = 0;
    }

    private long keyAt(int paramInt) {
        if (this.needsGc) {
            gc();
        }
        return this.keys[paramInt];
    }

    public final LongKeyedSparseMap copy() {
        LongKeyedSparseMap l = null;
        try {
            // super.clone copies the fields; the arrays are then cloned so the copy owns its own
            // slots, while the value objects stay shared. The class implements Cloneable, so the
            // catch is not reached.
            l = (LongKeyedSparseMap) super.clone();
            l.keys = this.keys.clone();
            l.values = this.values.clone();
        } catch (CloneNotSupportedException ign) {
        }
        return l;
    }

    public final Object valueAt(int paramInt) {
        if (this.needsGc) {
            gc();
        }
        return this.values[paramInt];
    }

    // Compacts the arrays by dropping entries marked as DELETED.
    public final void gc() {
        // Example: keys [1, 2, 3], values [a, DELETED, c] and size 3 become keys [1, 3], values
        // [a, c] and size 2; entry order is kept and each moved-from value slot is nulled.
        int sz = this.size;
        long[] keys = this.keys;
        Object[] values = this.values;
        int o = 0;
        for (int i = 0; i < sz; i++) {
            Object value = values[i];
            if (value == DELETED) {
                continue;
            }
            if (i != o) {
                keys[o] = keys[i];
                values[o] = value;
                values[i] = null;
            }
            o++;
        }
        this.needsGc = false;
        this.size = o;
    }

    public final int size() {
        if (this.needsGc) {
            gc();
        }
        return this.size;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public final String toString() {
        String s;
        // size() runs gc first, so the loop below sees no DELETED entries.
        if (size() <= 0) {
            s = "{}";
        } else {
            int sz = this.size;
            StringBuilder buffer = new StringBuilder(sz * 28);
            buffer.append('{');
            for (int i = 0; i < sz; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                buffer.append(keyAt(i));
                buffer.append('=');
                Object value = valueAt(i);
                // A map that holds itself prints "(this Map)" instead of recursing without end.
                if (value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }
            String r = buffer.append('}').toString();
            return r;
        }

        return s;
    }

}
