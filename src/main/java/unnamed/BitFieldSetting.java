package unnamed;

/**
 * A set of flag bits kept in stored ints, 32 bits to an int.
 */
public abstract class BitFieldSetting {
    public final void setBit(int bit) {
        final int index = bit / 32;
        final int value = read(index);
        final int mask = 1 << (bit % 32);
        if ((value & mask) == 0) {
            write(index, value | mask);
        }
    }

    public final boolean isSet(int bit) {
        return (read(bit / 32) & (1 << (bit % 32))) != 0;
    }

    /** Whether any bit of the first int is set. */
    public final boolean isSet() {
        return read(0) != 0;
    }

    protected abstract int read(int index);

    protected abstract void write(int index, int value);
}
