/*
 * Mutable holder of a single int count, starting at zero.
 */
package unnamed;

public class CounterHolder
{

    public CounterHolder()
    {
    }

    public int count;
}
