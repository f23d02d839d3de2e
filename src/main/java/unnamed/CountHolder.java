/*
 * Immutable holder for one int value fixed at construction.
 */
package unnamed;

public class CountHolder {
    public final int value;

    public CountHolder(int value) {
        this.value = value;
    }
}
