/*
 * Builds the data usage page in code, without a layout: a scroll view around a vertical column
 * holding one text line, the formatted totalBytes and totalSaved of the shared DataUsageStats
 * joined as "A / B", and a top-sites list under it.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.opera.android.compressionstats.TrafficTopListView;

/**
 * The data usage page: traffic received and the original size of the pages so far, and the
 * sites that used the most data.
 */
public final class TrafficStatisticFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ScrollView scroll = new ScrollView(getActivity());
        final LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        final DataUsageStats stats = DataUsageStats.getInstance();
        final TextView totals = new TextView(getActivity());
        totals.setText(DataUtils.formatByteSize(stats.totalBytes) + " / " + DataUtils.formatByteSize(stats.totalSaved));
        content.addView(totals);
        final TrafficTopListView topSites = new TrafficTopListView(getActivity());
        topSites.setOrientation(LinearLayout.VERTICAL);
        // Called by hand because the list is built in code rather than inflated, and the framework
        // calls onFinishInflate only after inflation.
        topSites.onFinishInflate();
        content.addView(topSites);
        scroll.addView(content);
        return scroll;
    }
}
