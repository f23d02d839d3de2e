/*
 * Layout parameters that default to match-parent in both dimensions and, when inflated from XML,
 * read only the layout_gravity attribute. The other public fields are plain per-child state for
 * the owning layout to fill in.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class DecorLayoutParams extends android.view.ViewGroup.LayoutParams
{
    public int childIndex;
    public int gravity;
    public boolean isDecor;
    public boolean isMeasured;
    public int decorIndex;
    public float weight;

    public DecorLayoutParams()
    {
        super(-1, -1);
        weight = 0.0F;
    }

    public DecorLayoutParams(Context context, AttributeSet attributes)
    {
        super(context, attributes);
        weight = 0.0F;
        TypedArray array = context.obtainStyledAttributes(attributes, new int[] {android.R.attr.layout_gravity});
        // Gravity falls back to 48, which is Gravity.TOP, when the attribute is absent.
        gravity = array.getInteger(0, 48);
        array.recycle();
    }
}
