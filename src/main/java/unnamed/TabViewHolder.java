/*
 * View references of one tab item, filled once by TabListAdapter.createView; subtitle is set only
 * in the DeviceInfo layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/* package */ final class TabViewHolder {
    View border;
    View container;
    ImageView icon;
    ImageView thumbnail;

    TextView title;
    TextView subtitle;
}
