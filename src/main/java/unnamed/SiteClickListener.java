package unnamed;

import android.view.View;

import com.opera.android.compressionstats.TrafficTopListView;

/**
 * A click on a site of the top traffic list offers to leave the site out of the list.
 */
public final class SiteClickListener implements View.OnClickListener {
    private final TrafficTopListView list;
    private final View entryView;
    private final SiteStats siteStats;

    public SiteClickListener(TrafficTopListView list, View entryView, SiteStats siteStats) {
        this.list = list;
        this.entryView = entryView;
        this.siteStats = siteStats;
    }

    @Override
    public void onClick(View view) {
        TrafficTopListView.showExcludeDialog(list, entryView, siteStats);
    }
}
