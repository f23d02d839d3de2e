package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

/**
 * A row of the downloads list: icon, name, progress, size and status texts and an action button,
 * for one download. Subclasses fill the views from the download in bindContent.
 */
public abstract class DownloadItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
    /** Id of the size text, which doubles as the "open app" button of an installed package. */
    static final int SIZE_TEXT_ID = 2131362058;
    private static final int ACTION_BUTTON_ID = 2131361912;
    private static final int PROGRESS_ID = 2131362052;
    private static final int THUMBNAIL_ID = 2131362054;

    protected final ImageView thumbnail;
    protected final TextView titleView;
    protected final TextView sizeText;
    protected final TextView statusText;
    protected final TextView dateView;
    protected final TextView errorText;
    protected final ProgressBar progressBar;
    protected final ImageButton actionButton;
    /** Icon resource shown while the download has no icon of its own. */
    protected int state = R.drawable.ic_download_started;
    protected DownloadItem download;
    /** The row is in selection (edit) mode. */
    protected boolean pendingSelection;

    public DownloadItemView(Context context) {
        super(context);
        thumbnail = new ImageView(context);
        thumbnail.setId(THUMBNAIL_ID);
        addView(thumbnail, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        actionButton = new ImageButton(context);
        actionButton.setId(ACTION_BUTTON_ID);
        actionButton.setOnClickListener(this);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(ALIGN_PARENT_RIGHT);
        addView(actionButton, buttonParams);
        sizeText = new TextView(context);
        sizeText.setId(SIZE_TEXT_ID);
        LayoutParams sizeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sizeParams.addRule(LEFT_OF, ACTION_BUTTON_ID);
        addView(sizeText, sizeParams);
        titleView = addText(context, 0, 0);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(PROGRESS_ID);
        progressBar.setMax(100);
        LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RIGHT_OF, THUMBNAIL_ID);
        progressParams.addRule(BELOW, titleView.getId());
        addView(progressBar, progressParams);
        statusText = addText(context, PROGRESS_ID, 0);
        dateView = addText(context, PROGRESS_ID, RIGHT_OF);
        errorText = addText(context, PROGRESS_ID, 0);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    private TextView addText(Context context, int below, int extraRule) {
        TextView text = new TextView(context);
        text.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RIGHT_OF, THUMBNAIL_ID);
        if (below != 0) {
            params.addRule(BELOW, below);
        }
        addView(text, params);
        return text;
    }

    /** Adds a layout rule to one of the row's views (a RelativeLayout verb with an anchor id). */
    protected final void alignRule(View view, int anchorId, int verb) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.addRule(verb, anchorId);
        view.setLayoutParams(params);
    }

    /** Shows the progress bar as the download's state needs it (see ProgressMode). */
    protected final void updateState(int mode) {
        progressBar.setVisibility(mode == ProgressMode.FINISHED ? GONE : VISIBLE);
        progressBar.setIndeterminate(mode == ProgressMode.WAITING);
        progressBar.setEnabled(mode == ProgressMode.DOWNLOADING);
        if (download != null && mode != ProgressMode.WAITING) {
            progressBar.setProgress((int) Math.round(download.getProgress() * 100));
        }
    }

    /** Fills the views from the download. */
    protected abstract void bindContent();

    public final DownloadItem getDownload() {
        return download;
    }

    /** Shows the download: its name and progress, then the rest through bindContent. */
    public final void setDownload(DownloadItem item) {
        this.download = item;
        titleView.setText(item.getName());
        progressBar.setProgress((int) Math.round(item.getProgress() * 100));
        if (item.getIcon() != null) {
            thumbnail.setImageDrawable(item.getIcon());
        } else {
            thumbnail.setImageResource(state);
        }
        bindContent();
    }

    /** When the download finished (or was last changed), in the user's date format. */
    protected final String formatDate() {
        long time = download.finishTime != 0L ? download.finishTime : download.lastModified;
        return DateFormat.getDateFormat(getContext()).format(new Date(time));
    }
}
