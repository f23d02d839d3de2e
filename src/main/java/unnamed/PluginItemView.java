/*
 * Card for one plugin that shows its icon, title, install status and description, and either
 * download progress with a pause control or the details panel. updateViews fills everything from
 * the plugin and its download record, and updateButtons decides which panels are visible. Both run
 * again when the registered PluginEventListener sees events for this plugin. Clicks go through
 * PluginManager to download or install, uninstall, confirm removal, open the plugin, pause or
 * resume, or delete an unfinished download. The constructor registers the listener on the bus, so
 * whoever discards the view must unregister it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class PluginItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Registered in the constructor. PluginDetailFragment unregisters it in onDestroyView.
     */
    final PluginEventListener listener;
    final Plugin plugin;
    private final View actionPanel;
    private final Button actionButton;
    private final View cancelPanel;
    private final View deletePanel;
    private final View installPanel;
    private final TextView titleView;
    private final ImageView iconView;
    private final ImageView statusIcon;
    private final TextView statusText;
    private final TextView descriptionView;
    private final View detailsPanel;
    private final View pausePanel;
    private final ImageView stateIcon;
    private final TextView sizeText;
    private final ProgressBar progressBar;
    private final TextView percentText;

    public PluginItemView(Context context, Plugin plugin) {
        super(context);
        listener = new PluginEventListener(this, (byte) 0);

        this.plugin = plugin;
        LayoutInflater.from(context).inflate(2130903221, this, true);

        this.titleView = (TextView) this.findViewById(2131362481);
        this.iconView = (ImageView) this.findViewById(2131362480);
        this.statusIcon = (ImageView) this.findViewById(2131362482);
        this.statusText = (TextView) this.findViewById(2131362483);
        this.descriptionView = (TextView) this.findViewById(2131362485);
        this.detailsPanel = this.findViewById(2131362486);
        this.installPanel = this.findViewById(2131362487);
        this.actionPanel = this.findViewById(2131362489);
        this.cancelPanel = this.findViewById(2131362484);
        this.actionButton = (Button) this.findViewById(2131362488);
        this.pausePanel = this.findViewById(2131362490);
        this.stateIcon = (ImageView) this.findViewById(2131362491);
        this.progressBar = (ProgressBar) this.findViewById(2131362496);
        this.sizeText = (TextView) this.findViewById(2131362495);
        this.percentText = (TextView) this.findViewById(2131362494);
        this.deletePanel = this.findViewById(2131362492);

        this.installPanel.setOnClickListener(this);
        this.actionPanel.setOnClickListener(this);
        this.cancelPanel.setOnClickListener(this);
        this.pausePanel.setOnClickListener(this);
        this.deletePanel.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);

        updateViews();
        EventBus.register(listener);
    }

    final void updateViews() {
        assert plugin != null;
        titleView.setText(plugin.getTitle());
        Object icon = plugin.getIcon();
        // getIcon can return either a drawable resource id or a bitmap.
        if (icon instanceof Integer) {
            iconView.setImageResource((Integer) icon);
        } else if (icon instanceof Bitmap) {
            iconView.setImageBitmap((Bitmap) icon);
        } else {
            assert false : "should never be reached";
        }
        if (plugin.isInstalled()) {
            statusIcon.setImageResource(2130838054);
            statusText.setText(2131296861);
        } else {
            statusIcon.setImageResource(2130838057);
            statusText.setText(2131296862);
        }
        descriptionView.setText(plugin.getDescription());
        // The label is set only when one exists. updateButtons decides whether the button is
        // visible.
        if (plugin.hasActionLabel()) {
            actionButton.setText(plugin.getActionLabel());
        }
        PluginDownload download = PluginManager.getInstance().getDownloadRecord(plugin);
        // Progress is drawn only for a visible download that has a task that is not complete.
        // Otherwise the progress widgets keep their previous contents.
        if (download != null && !download.silent && download.isInProgress()) {
            if (download.getFile() != null) {
                sizeText.setText(download.getFile().getName());
            } else {
                assert false : "should never be reached";
            }
            long length, total;
            int percent;
            if (download.task != null) {
                // A completed task is measured by its target file, and any other task by its part
                // file. Example: 300 of 1200 bytes gives 300*100/1200 = 25 percent. The cap keeps
                // a part file larger than total at 100, and a total of 0 or less leaves 0 percent.
                length = download.task.state == DownloadState2.COMPLETED ? download.task
                        .targetFile.length() : download.task.partFile.length();
                total = download.task.total;
                percent = 0;
                if (total > 0) {
                    percent = (int) ((length * 100) / total);
                    if (percent >= 100) {
                        percent = 100;
                    }
                }
            } else {
                percent = 0;
                total = 0;
                length = 0;
            }
            // A progress event is built here so the first display takes the same path as live
            // progress events from the bus.
            showProgress(new DownloadProgressEvent2(download, percent, length, total));
            updateDownloadState(download.getState());
        }
        updateButtons();
    }

    /**
     * Needs external storage. Without it, a short toast is shown and no download starts.
     */
    private void startDownload(Plugin plugin) {
        if (!DeviceInfo2.isExternalStorageAvailable()) {
            ThemedToast.makeText(getContext(), 2131296871,
                    Toast.LENGTH_SHORT).show();
        } else {

            PluginManager.getInstance().startDownloadFor(plugin);
        }
    }

    void showProgress(DownloadProgressEvent2 event) {
        // Only the display changes here. Callers have already matched the event's download to this
        // plugin.
        percentText.setText(DataUtils.formatByteSizePair(event.length, event.total));
        progressBar.setProgress(event.percent);
    }

    /**
     * Every state other than IN_PROGRESS, including paused, failed and completed, gets the same
     * icon and a disabled bar.
     */
    void updateDownloadState(DownloadState2 state) {
        switch (state) {
            case IN_PROGRESS:
                stateIcon.setImageResource(2130837671);
                progressBar.setEnabled(true);
                break;
            default:
                stateIcon.setImageResource(2130838043);
                progressBar.setEnabled(false);
                break;
        }
    }

    /**
     * Exactly one of the pause and details panels is shown, and INVISIBLE keeps the space of the
     * hidden one. An installed plugin hides the install panel and shows the action panel. The
     * removal panel appears only if canCancel, and the action button only if a label exists. A
     * plugin that is not installed shows only the install panel among these controls.
     */
    final void updateButtons() {
        PluginDownload download = PluginManager.getInstance()
                .getDownloadRecord(plugin);
        boolean show = download != null && !download.silent && download.isInProgress();
        if (show) {
            pausePanel.setVisibility(View.VISIBLE);
            detailsPanel.setVisibility(View.INVISIBLE);
        } else {
            pausePanel.setVisibility(View.INVISIBLE);
            detailsPanel.setVisibility(View.VISIBLE);
        }
        if (plugin.isInstalled()) {
            installPanel.setVisibility(View.GONE);
            cancelPanel.setVisibility(plugin.canCancel() ? View.VISIBLE : View.INVISIBLE);
            actionPanel.setVisibility(View.VISIBLE);
            actionButton.setVisibility(plugin.hasActionLabel() ? View.VISIBLE : View.GONE);
        } else {
            installPanel.setVisibility(View.VISIBLE);
            cancelPanel.setVisibility(View.INVISIBLE);
            actionPanel.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        PluginManager pm = PluginManager.getInstance();
        int id = v.getId();
        // Installs when a complete file is already downloaded, and otherwise starts or resumes the
        // download.
        if (id == 2131362487) {
            PluginDownload download = pm.getDownloadRecord(plugin);
            if (download != null && download.isComplete()) {
                pm.installPlugin(plugin);
            } else {
                startDownload(plugin);
            }
        } else if (id == 2131362489) {
            PluginManager.uninstall(plugin);
        } else if (id == 2131362484) {
            Context context = v.getContext();
            ButtonDialog dialog = new ButtonDialog(context);
            dialog.setMessage(context.getString(2131296870, plugin.getTitle()));
            dialog.setCanceledOnTouchOutside(false);
            DownloadDialogListener listener = new DownloadDialogListener(this);
            dialog.setPositiveButton(2131296463, listener);
            dialog.setNegativeButton(2131296464, listener);
            dialog.show();
        } else if (id == 2131362488) {
            // The reload event makes an open PluginDetailFragment remove itself before the plugin
            // opens.
            EventBus.post(new PluginReloadEvent());
            plugin.open();
        } else if (id == 2131362490) {
            PluginDownload download = pm.getDownloadRecord(plugin);
            // Works as a toggle: a running download is paused, and a paused or failed one is
            // started again. requestDownload then posts the plugin so that its views refresh.
            if (download != null && !download.silent && download.isInProgress()) {
                if (download.getState() == DownloadState2.IN_PROGRESS) {
                    Plugin plugin = this.plugin;
                    PluginDownload downloadRecord = pm.downloadManager
                            .findDownload(plugin.getKey());
                    if (downloadRecord != null && !downloadRecord.isComplete()) {
                        pm.downloadManager.pauseDownload(downloadRecord);
                        PluginManager.requestDownload(plugin);
                    }
                } else {
                    startDownload(plugin);
                }
            }
        } else if (id == 2131362492) {
            // Deletes an unfinished download and its record, then posts the plugin so item views
            // refresh. A complete download is kept for installation.
            Plugin plugin = this.plugin;
            PluginDownload downloadRecord = pm.downloadManager
                    .findDownload(plugin.getKey());
            if (downloadRecord != null && !downloadRecord.isComplete()) {
                pm.downloadManager.cancelDownload(downloadRecord);
                PluginManager.requestDownload(plugin);
            }
        }
    }
}
