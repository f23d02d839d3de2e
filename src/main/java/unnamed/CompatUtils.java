/*
 * Picks a size helper once, by platform level: the newer implementation from API 17
 * (JELLY_BEAN_MR1) on, the legacy one before. getSize is routed through it.
 */
package unnamed;

import android.os.Build;

public final class CompatUtils
{
    static CompatImpl impl;

    public static int getSize(int i, int j)
    {
        return impl.getSize(i, j);
    }

    static
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            impl = new ModernCompatImpl();
        else
            impl = new LegacyCompatImpl();
    }
}
