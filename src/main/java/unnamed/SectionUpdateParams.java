/*
 * Holds a section view together with a boolean flag stored as "force".
 */
package unnamed;

import com.opera.android.leftscreen.LeftScreenSectionView;

public final class SectionUpdateParams
{
    final LeftScreenSectionView view;
    final boolean force;

    public SectionUpdateParams(final LeftScreenSectionView view, final boolean b) {
        this.view = view;
        this.force = b;
    }
}
