package unnamed;

import android.content.DialogInterface;

import com.opera.android.compressionstats.TrafficTopListView;

/**
 * Keeps the site in the top traffic list: the question is closed.
 */
public final class ExcludeCancelListener implements DialogInterface.OnClickListener {
    private final TrafficTopListView list;

    public ExcludeCancelListener(TrafficTopListView list) {
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
