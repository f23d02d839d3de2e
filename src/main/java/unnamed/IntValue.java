package unnamed;

/**
 * Immutable wrapper around one int.
 */
public class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
