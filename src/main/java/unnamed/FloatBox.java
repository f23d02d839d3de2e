/*
 * Immutable holder for one float value that is set at construction.
 */
package unnamed;

public class FloatBox
{
    public final float value;

    public FloatBox(float f)
    {
        super();
        value = f;
    }
}
