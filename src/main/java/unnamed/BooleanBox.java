/*
 * Mutable holder that wraps one boolean so callers can share and change it through a reference.
 */
package unnamed;

public class BooleanBox
{
    public boolean value;

    public BooleanBox(boolean b)
    {
        super();
        value = b;
    }
}
