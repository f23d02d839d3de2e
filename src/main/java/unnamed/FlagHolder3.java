/*
 * Holds one package-visible, non-final boolean set by the constructor.
 */
package unnamed;

public class FlagHolder3
{

    public FlagHolder3(boolean flag)
    {
        enabled = flag;
    }

    boolean enabled;
}
