/*
 * TipOffsets with an added BoundsProvider anchor field.
 */
package unnamed;

public final class TipTarget extends TipOffsets
{

    public BoundsProvider anchor;

    public TipTarget()
    {
    }
}
