/*
 * Immutable pair of booleans; the one-argument constructor sets second to false.
 */
package unnamed;

class Flags
{

    final boolean first;
    final boolean second;

    Flags(boolean first)
    {
        this(first, false);
    }

    Flags(boolean first, boolean second)
    {
        this.first = first;
        this.second = second;
    }
}
