/*
 * Immutable holder wrapping one int value that is set at construction.
 */
package unnamed;

public class IntBox
{
    public final int value;

    public IntBox(int i)
    {
        super();
        value = i;
    }
}
