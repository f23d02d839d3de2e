/*
 * Shows a list of sites ranked by data usage, each row with an icon, title, received and saved
 * byte counts, and a colored usage bar. At inflation it loads a set of excluded hosts from a
 * serialized file, falling back to built-in defaults. It then queries up to 15 sites while
 * skipping those hosts, adds the first ten as child views, and prepares a dialog for excluding a
 * site. Static accessors expose the entry list, displayed count and dialog flow to helper listener
 * classes. Child views are kept in the same order as the entries list, because bar redraws match
 * them by index.
 */
package com.opera.android.compressionstats;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.R;
import com.opera.android.nightmode.NightModeLinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.IoUtils;
import unnamed.DataUsageStats;
import unnamed.UsageScope;
import unnamed.SortMode;
import unnamed.SiteStats;
import unnamed.SiteClickListener;
import unnamed.ExcludeCancelListener;
import unnamed.ExcludeConfirmListener;
import unnamed.ButtonDialog;
import unnamed.DisplayUtils;
import unnamed.DataUtils;

public class TrafficTopListView extends NightModeLinearLayout {

    /**
     * App-private directory (mode 0) that holds the serialized exclusion set.
     */
    public final String cacheDir = getContext().getDir("traffic_stats", 0).getAbsolutePath();
    public Set              excludedHosts;
    /**
     * Query results in the order returned by querySites; entry 0 is the reference for every usage
     * bar's length.
     */
    public List  entries;

    /**
     * Number of entries already turned into views, which is also the index of the next entry to
     * add.
     */
    private int displayedCount;
    private ButtonDialog dialog;

    public TrafficTopListView(Context context) {
        super(context);
    }

    public TrafficTopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static List getEntries(TrafficTopListView view) {
        return view.entries;
    }

    public static int getDisplayedCount(TrafficTopListView view) {
        return view.displayedCount;
    }

    /**
     * Returns the count before incrementing, so it can be used directly as the index of the next
     * entry.
     */
    public static int incrementDisplayedCount(TrafficTopListView view) {
        return view.displayedCount++;
    }

    public static void addExcludedHost(TrafficTopListView view, SiteStats siteStats) {
        view.excludedHosts.add(siteStats.host);
    }

    public static void appendEntry(TrafficTopListView view, SiteStats siteStats) {
        view.addEntryView(siteStats);
    }

    /**
     * Reuses the one dialog created in onFinishInflate, so it must not be called before inflation
     * finishes. Each call replaces the positive-button listener with one bound to this row and
     * site.
     */
    public static void showExcludeDialog(TrafficTopListView view, View entryView, SiteStats siteStats) {
        ButtonDialog dialog = view.dialog;
        dialog.setMessage(dialog.getContext().getString(2131297154, siteStats.host));
        view.dialog.setPositiveButton(2131296463, new ExcludeConfirmListener(view, entryView, siteStats));
        view.dialog.show();
    }

    @Override
    public void onFinishInflate() {
        // A missing, unreadable or mismatched file leaves excludedHosts null, and the defaults
        // below are used instead.
        File excludesFile = new File(cacheDir, "traffic_top10_excludes.dat");
        if (excludesFile.exists()) {
            ObjectInputStream excludesStream = null;
            try {
                excludesStream = new ObjectInputStream(new FileInputStream(excludesFile));
                //noinspection unchecked
                excludedHosts = (HashSet) excludesStream.readObject();
            } catch (IOException e) {
                e.getMessage();
            } catch (ClassNotFoundException e) {
                e.getMessage();
            } finally {
                IoUtils.closeQuietly(excludesStream);
            }
        }

        // Built-in exclusion set used when no saved set was loaded.
        if (excludedHosts == null) {
            excludedHosts = new HashSet();
            excludedHosts.add("api.browser.example");
            excludedHosts.add("static.browser.example");
            excludedHosts.add("");
        }

        int iconSize = getResources().getDimensionPixelSize(R.dimen.compression_stats_entry_icon_size);
        // Requests at most 15 sites, excluding the hosts above, with icons scaled to a square of
        // the entry icon dimension.
        entries = DataUsageStats.getInstance().querySites(
                        SortMode.COMPRESSED, UsageScope.TOTAL, 15, excludedHosts, true, iconSize, iconSize);
        addTopEntries();
        Context context = getContext();
        // The dialog is created only once, even if inflation callbacks repeat.
        if (dialog == null) {
            dialog = new ButtonDialog(context);
            dialog.setTitle(R.string.top_10_sites_exclude_dialog_title);
            dialog.setNegativeButton(R.string.top_10_sites_exclude_dialog_cancel_button, new ExcludeCancelListener(TrafficTopListView.this));
        }
    }

    /**
     * Continues from displayedCount and stops at ten entries or the list size, whichever is
     * smaller. With 15 entries, indices 0 to 9 are shown and displayedCount ends at 10; a second
     * call adds nothing.
     */
    private void addTopEntries() {
        final int count = Math.min(entries.size(), 10);
        while (displayedCount < count) {
            addEntryView((SiteStats) entries.get(displayedCount++));
        }
    }

    /**
     * Inflates without attaching the view, then measures it at the full display width so
     * drawUsageBar can read a measured width before any layout pass.
     */
    private void addEntryView(SiteStats siteStats) {
        assert siteStats != null && this != null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View entryView = inflater.inflate(R.layout.compression_stats_entry, this, false);

        Bitmap bitmap = siteStats.icon;
        // Sites without an icon get a 50x50 bitmap with the host name drawn at a 15px baseline.
        if (siteStats.icon == null) {
            bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint textPaint = new Paint();
            textPaint.setTextSize(15.0f);
            textPaint.setAntiAlias(true);
            canvas.drawText(siteStats.host, 0, 15, textPaint);
        }
        ((ImageView) entryView.findViewById(R.id.site_icon)).setImageBitmap(bitmap);
        entryView.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtils.getDisplaySize().x, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        drawUsageBar(entryView, siteStats);

        String title = siteStats.title;
        if (title == null) {
            title = siteStats.host;
        }
        ((TextView) entryView.findViewById(R.id.site_title)).setText(title);

        TextView dataReceived = (TextView) entryView.findViewById(R.id.site_data_received);
        dataReceived.setText(DataUtils.formatByteSize(siteStats.getBytes(UsageScope.TOTAL, true)));

        // Saved bytes are the difference between the two totals that getBytes returns for false
        // and true. For example, 800 KB and 200 KB give a 600 KB figure after the label text.
        final CharSequence savedClaim = getContext().getResources().getString(R.string.normal_compression_description);
        String savedText = savedClaim
                        + DataUtils.formatByteSize(siteStats.getBytes(UsageScope.TOTAL, false)
                                        - siteStats.getBytes(UsageScope.TOTAL, true));
        ((TextView) entryView.findViewById(R.id.data_saved)).setText(savedText);

        View clickArea = entryView.findViewById(R.id.site_zone);
        clickArea.setOnClickListener(new SiteClickListener(TrafficTopListView.this, entryView, siteStats));
        addView(entryView);
    }

    /**
     * The bar's filled length is this site's received bytes as a whole percentage of entry 0's.
     * For example, 1000 against 4000 gives 25, so a quarter of the width is filled. The fill color
     * mixes the start and end colors channel by channel using coefficient 1 - 25/100 = 0.75, and
     * the rest of the bar is painted in the background color.
     */
    private void drawUsageBar(View entryView, SiteStats siteStats) {
        ImageView barView = (ImageView) entryView.findViewById(R.id.usage_bar);
        if (barView != null) {
            Resources resources = barView.getContext().getResources();
            int width = barView.getMeasuredWidth();
            int height = resources.getDimensionPixelSize(R.dimen.compression_stats_entry_bar_height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            int percentBytesReceived = (int) (siteStats.getBytes(UsageScope.TOTAL, true)
                            * 100 / ((SiteStats) entries.get(0)).getBytes(UsageScope.TOTAL, true));
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            float coefficient = ((float) (100 - percentBytesReceived)) / 100f;
            int barColorBegin = resources.getColor(R.color.data_usage_bar_start_color);
            int barColorEnd = resources.getColor(R.color.data_usage_bar_end_color);
            paint.setColor(Color.rgb(
                            IoUtils.interpolate(Color.red(barColorBegin), Color.red(barColorEnd), coefficient),
                            IoUtils.interpolate(Color.green(barColorBegin), Color.green(barColorEnd), coefficient),
                            IoUtils.interpolate(Color.blue(barColorBegin), Color.blue(barColorEnd), coefficient)
                            ));
            canvas.drawRect(0, 0, (width * percentBytesReceived) / 100, height, paint);
            paint.setColor(resources.getColor(R.color.data_usage_bar_background_color));
            canvas.drawRect((width * percentBytesReceived) / 100, 0, width, height, paint);
            barView.setImageDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        }
    }

    /**
     * Redraws every bar after a size change, pairing child i with entry i, which holds because
     * rows are added in entry order.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int entries = getChildCount();
        for (int i = 0; i < entries; ++i) {
            drawUsageBar(getChildAt(i), (SiteStats) this.entries.get(i));
        }
    }
}
