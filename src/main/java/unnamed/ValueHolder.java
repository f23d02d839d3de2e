/*
 * Immutable wrapper around one object value, set once in the constructor.
 */
package unnamed;

public class ValueHolder {
    public final Object value;

    public ValueHolder(Object object) {
        value = object;
    }
}
