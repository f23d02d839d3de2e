/*
 * Page contract driven by GuidePagerAdapter: createView on instantiate, reset on destroy, detach
 * on clear, onPageHidden on hide.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface GuidePageItem {
    View createView(Context context);

    void reset();

    void detach();

    void onPageHidden();
}
