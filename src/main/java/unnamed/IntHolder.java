/*
 * Immutable holder for a single int value that is set when it is constructed.
 */
package unnamed;

public class IntHolder
{
    public final int value;

    public IntHolder(int i)
    {
        super();
        value = i;
    }
}
