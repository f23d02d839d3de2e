/*
 * Holds the single state constant; values returns a copy, so callers cannot alter VALUES.
 */
package unnamed;

public final class TurboState
{

    public static final int ACTIVE = 1;
    private static final int[] VALUES = { ACTIVE };

    public static int[] values()
    {
        return VALUES.clone();
    }

    protected TurboState()
    {
    }

}
