package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.opera.android.compressionstats.TrafficTopListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Confirms leaving a site out of the top traffic list: the site's row goes, the next site moves
 * up, and the excluded hosts are saved for later.
 */
public final class ExcludeConfirmListener implements DialogInterface.OnClickListener {
    private final TrafficTopListView list;
    private final View entryView;
    private final SiteStats siteStats;

    public ExcludeConfirmListener(TrafficTopListView list, View entryView, SiteStats siteStats) {
        this.list = list;
        this.entryView = entryView;
        this.siteStats = siteStats;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TrafficTopListView.addExcludedHost(list, siteStats);
        final List entries = TrafficTopListView.getEntries(list);
        entries.remove(siteStats);
        list.removeView(entryView);
        // The removed row was one of those shown, so the first row not shown yet now sits at
        // index shown - 1.
        final int shown = TrafficTopListView.getDisplayedCount(list);
        if (shown > 0 && shown - 1 < entries.size()) {
            TrafficTopListView.appendEntry(list, (SiteStats) entries.get(shown - 1));
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(new File(list.cacheDir, "traffic_top10_excludes.dat")));
            out.writeObject(list.excludedHosts);
        } catch (IOException e) {
            // The exclusion holds for this session only.
        } finally {
            IoUtils.closeQuietly(out);
        }
        dialog.dismiss();
    }
}
