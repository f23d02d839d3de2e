/*
 * One list row for a bookmark entry. setData binds an entry and switches the row between a folder
 * look, with only a vertically centred title, and a bookmark look, with the title above the URL.
 * getData returns the bound entry, so handlers can tell which entry a row shows.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.nightmode.NightModeLinearLayout;

public final class BookmarkItemView extends NightModeLinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView urlView;
    private BookmarkEntry data;

    public BookmarkItemView(Context context) {
        super(context);
        data = null;
        LayoutInflater.from(context).inflate(R.layout.bookmark_item, this, true);
        iconView = (ImageView) findViewById(R.id.bookmark_icon);
        titleView = (TextView) findViewById(R.id.bookmark_title);
        urlView = (TextView) findViewById(R.id.bookmark_url);
    }

    public final BookmarkEntry getData() {
        return data;
    }

    public final void setData(BookmarkEntry data) {
        this.data = data;
        // Any entry that is not a folder is cast to SearchHistoryEntry.
        if (data instanceof BookmarkFolder) {
            iconView.setImageResource(R.drawable.thumbnail_folder);
            urlView.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a reused row does not keep the previous
            // bookmark's URL.
            urlView.setText("");
            titleView.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            SearchHistoryEntry historyData = (SearchHistoryEntry) data;
            iconView.setImageResource(R.drawable.thumbnail_default);
            urlView.setText(historyData.url);
            urlView.setVisibility(View.VISIBLE);
            titleView.setGravity(Gravity.BOTTOM);
        }
        titleView.setText(data.title);
    }
}
