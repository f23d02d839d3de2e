/*
 * Immutable flag holder; the no-argument constructor sets enabled to false.
 */
package unnamed;

public class BooleanOption
{

    public BooleanOption()
    {
        this(false);
    }

    public BooleanOption(boolean flag)
    {
        enabled = flag;
    }

    public final boolean enabled;
}
