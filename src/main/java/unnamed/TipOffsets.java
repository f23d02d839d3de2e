/*
 * Plain mutable holder for a tip's count, index and rank values.
 */
package unnamed;

public class TipOffsets
{

    public int count;
    public int index;
    public int rank;

    public TipOffsets()
    {
    }
}
