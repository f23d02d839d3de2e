/*
 * Toggles a row's check mark on each click, keeping its own copy of the state seeded from the
 * item's selected flag and passing every change to the owner view.
 */
package unnamed;

import android.view.View;

final class ItemCheckClickListener implements View.OnClickListener {

    final TrafficPredictionView owner;
    final TrafficDataItem item;
    private boolean checked;

    ItemCheckClickListener(final TrafficPredictionView trafficpredictionview, final TrafficDataItem trafficdataitem) {
        owner = trafficpredictionview;
        item = trafficdataitem;
        checked = item.selected;
    }

    public final void onClick(final View view) {
        checked = !checked;
        owner.setItemChecked(view, checked, item);
    }

}
