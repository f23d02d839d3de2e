/*
 * A tip whose view can be fetched and whose decorations can be refreshed.
 */
package unnamed;

import android.view.View;

public interface Tip
{

    public abstract void updateDecorationVisibility();

    public abstract View getTipView();
}
