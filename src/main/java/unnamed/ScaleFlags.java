/*
 * Holds a scale factor that can change later, together with visible and animated flags that are
 * fixed at construction.
 */
package unnamed;

public class ScaleFlags
{
    public float scale;
    public final boolean visible;
    public final boolean animated;

    public ScaleFlags(float f, boolean bool, boolean bool2)
    {
        super();
        scale = f;
        visible = bool;
        animated = bool2;
    }
}
