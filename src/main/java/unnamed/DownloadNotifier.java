/*
 * Keeps one status-bar notification per download, keyed by task.info.uniqueId, in three parallel
 * SparseArrays: the Notification itself, and the downloaded byte count and speed last posted.
 * showIfMissing and refreshNotification build and cache notifications, while updateNotification
 * and notifyIfChanged re-bind and post one only when hasChanged sees new progress.
 * refreshNotification also rebuilds the notification whenever a task reaches COMPLETED, PAUSED or
 * FAILED. bindViews sets the flags and RemoteViews for the task's state through
 * NotificationStateMap, and updateProgressViews fills the progress bar and size text. All state is
 * static, so every caller shares the same caches.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.RemoteViews;

import com.opera.android.OperaStartActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DownloadNotifier {

    /**
     * All three caches share one key, the task's uniqueId, and are added to and removed from
     * together; hasChanged relies on both numeric caches holding a value whenever a Notification
     * is cached.
     */
    private static final SparseArray notifications;
    private static final SparseArray downloadedSizes;
    private static final SparseArray speeds;
    private static final NotificationManager notificationManager;
    private static final boolean isTablet;

    static {
        // Computed once when the class loads; a screen width above 700 counts as tablet, which
        // only decides whether remaining time is shown.
        isTablet = DeviceInfo.getScreenWidth(DeviceInfo2.getAppContext()) > 700;
        notificationManager = (NotificationManager) DeviceInfo2.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        speeds = new SparseArray();
        downloadedSizes= new SparseArray();
        notifications = new SparseArray();
    }

    /**
     * Cancels the posted notification of each task in sr, then empties all three caches, including
     * entries for tasks that sr does not hold.
     */
    public static void cancelAll(SparseArray sr) {
        int len = sr.size();
        for (int i = 0; i < len; ++i) {
            cancelNotification((DownloadTask) sr.valueAt(i));
        }
        notifications.clear();
        downloadedSizes.clear();
        speeds.clear();
    }

    /**
     * Re-binds and posts only an already cached notification, and only when hasChanged reports a
     * new speed or enough new bytes; it never creates one.
     */
    public static void updateNotification(final DownloadTask task) {
        Notification n = getCachedNotification(task);
        if (n != null && hasChanged(task)) {
            bindViews(task, n);
            postNotification(task);
        }
    }

    /**
     * Baselines start at 0, so the first update of a running task counts as changed once its speed
     * is nonzero or it passes 51200 bytes.
     */
    private static void cacheNotification(DownloadTask task, Notification notification) {
        notifications.put(task.info.uniqueId, notification);
        downloadedSizes.put(task.info.uniqueId, 0l);
        speeds.put(task.info.uniqueId, 0l);
    }

    /**
     * Any state other than FINISHED shows the progress bar and the size text; the bar is enabled
     * only for IN_PROGRESS, so waiting and paused tasks get a disabled bar.
     */
    private static void updateProgressViews(DownloadTask task, RemoteViews remoteViews, int state) {
        if (state != NotificationViewState.FINISHED) {
            remoteViews.setViewVisibility(R.id.notification_finished, View.GONE);
            remoteViews.setViewVisibility(R.id.download_in_progress, View.VISIBLE);
            remoteViews.setBoolean(R.id.download_in_progress, "setEnabled", state == NotificationViewState.IN_PROGRESS);
            int progress;
            // Percent is 0 when the size is unknown or the file name is not yet fixed. Otherwise,
            // 250 of 1000 bytes gives 100*250/1000 = 25, computed in long so the product cannot
            // overflow int.
            if (task.isSizeUnknown() || !task.info.filenameDetermined)
                progress = 0;
            else
                progress = (int) (100l * task.downloaded / task.info.totalSize);
            remoteViews.setProgressBar(R.id.download_in_progress, 100, progress, false);
            remoteViews.setViewVisibility(R.id.download_size, View.VISIBLE);
            // Text reads downloaded/total, with the unknown-size string in place of the total when
            // totalSize is negative.
            long totalSize = task.info.totalSize;
            remoteViews.setTextViewText(R.id.download_size, DataUtils.formatByteSize(task.downloaded) + '/' +
                    (totalSize < 0 ? DeviceInfo2.getAppContext().getResources().getString(R.string.unknown_size) : DataUtils.formatByteSize(totalSize)));
        } else {
            remoteViews.setViewVisibility(R.id.download_in_progress, View.GONE);
            remoteViews.setViewVisibility(R.id.download_size, View.GONE);
        }
    }
    /**
     * With nothing cached, only an IN_PROGRESS task gets a notification, and showIfMissing caches
     * it without posting, so it first appears on a later refresh or update.
     */
    public static void refreshNotification(DownloadTask task) {
        final int state = task.getStatusCode();
        Notification n = getCachedNotification(task);
        if (n == null) {
            if (state == DownloadState.IN_PROGRESS) {
                showIfMissing(task);
            }
            return;
        }
        // A completed task that has been removed loses its notification and cache entries and is
        // not rebuilt.
        if (state == DownloadState.COMPLETED && task.isRemoved()) {
            cancelNotification(task);
            removeCachedNotification(task);
            return;
        }
        // Paused, completed and failed tasks get a freshly built notification, so the content
        // intent is chosen anew and the baselines restart at 0; other states re-bind the cached
        // one.
        if (state == DownloadState.COMPLETED || state == DownloadState.PAUSED || state == DownloadState.FAILED) {
            cancelNotification(task);
            removeCachedNotification(task);
            n = buildNotification(task);
            cacheNotification(task, n);
        }
        bindViews(task, n);
        postNotification(task);
    }

    /**
     * States that map to 0 in NotificationStateMap fall to default in both switches and leave
     * flags and views untouched.
     */
    private static void bindViews(final DownloadTask task, final Notification notification) {
        RemoteViews remoteViews = notification.contentView;
        Context appContext = DeviceInfo2.getAppContext();
        // Paused, completed and failed (3 to 5) clear bit 2 and set bit 0x10; in progress and
        // waiting (1 and 2) clear bit 0x10 and set bit 2, since -3 and -17 are the complements of
        // 2 and 16.
        switch (NotificationStateMap.stateOrdinalMap[task.getStatusCode() - 1]) {
            default:
                break;

            case 3:
            case 4:
            case 5:
                notification.flags = notification.flags & -3 | 0x10;
                break;

            case 1:
            case 2:
                notification.flags = notification.flags & -17 | 2;
                break;
        }
        final int state = task.getStatusCode();
        switch (NotificationStateMap.stateOrdinalMap[state - 1]) {
            default:
                break;

            // Waiting shows the file name, the pause icon and pause text, and a disabled progress
            // bar.
            case 2:
                remoteViews.setViewVisibility(R.id.content_text, View.VISIBLE);
                remoteViews.setTextViewText(R.id.content_text, task.file.getName());
                remoteViews.setViewVisibility(R.id.status_action_bt, View.VISIBLE);
                remoteViews.setImageViewResource(R.id.status_action_bt, R.drawable.ic_download_paused);
                remoteViews.setViewVisibility(R.id.status_text, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_size, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_icon, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_again, View.VISIBLE);
                remoteViews.setTextViewText(R.id.download_finished_again, appContext.getResources().getString(R.string.download_notification_pause));
                updateProgressViews(task, remoteViews, NotificationViewState.WAITING);
                remoteViews.setViewVisibility(R.id.notification_finished, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_name, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished, View.GONE);
                break;

            // Paused uses the waiting layout with the resume icon and resume text.
            case 3:
                remoteViews.setViewVisibility(R.id.content_text, View.VISIBLE);
                remoteViews.setTextViewText(R.id.content_text, task.file.getName());
                remoteViews.setViewVisibility(R.id.status_action_bt, View.VISIBLE);
                remoteViews.setImageViewResource(R.id.status_action_bt, R.drawable.ic_download_resume);
                remoteViews.setViewVisibility(R.id.status_text, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_again, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.download_finished_size, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_icon, View.GONE);
                remoteViews.setTextViewText(R.id.download_finished_again, appContext.getResources().getString(R.string.download_notification_resume));
                updateProgressViews(task, remoteViews, NotificationViewState.PAUSED);
                remoteViews.setViewVisibility(R.id.notification_finished, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_name, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished, View.GONE);
                break;

            // In progress reuses download_finished_size for remaining time and
            // download_finished_icon for the speed text, hiding both unless the checks below show
            // them.
            case 1:
                remoteViews.setViewVisibility(R.id.content_text, View.VISIBLE);
                remoteViews.setTextViewText(R.id.content_text, task.file.getName());
                remoteViews.setViewVisibility(R.id.status_action_bt, View.VISIBLE);
                remoteViews.setImageViewResource(R.id.status_action_bt, R.drawable.ic_download_started);
                remoteViews.setViewVisibility(R.id.status_text, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_again, View.GONE);
                updateProgressViews(task, remoteViews, NotificationViewState.IN_PROGRESS);
                remoteViews.setViewVisibility(R.id.notification_finished, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_name, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_size, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_icon, View.GONE);
                final long speed = task.speed;
                // Remaining time is only shown on wide screens
                if (speed > 0l && isTablet) {
                    // Remaining time needs a known total and a non-negative remainder; for example
                    // 1,000,000 bytes left at a speed of 250,000 passes 4 to formatDuration.
                    final long totalSize = task.info.totalSize;
                    if (totalSize > 0) {
                        final long restSize = totalSize - task.downloaded;
                        if (restSize >= 0) {
                            final long ms = restSize / speed;
                            remoteViews.setViewVisibility(R.id.download_finished_size, View.VISIBLE);
                            remoteViews.setTextViewText(R.id.download_finished_size, DataUtils.formatDuration(ms));
                        }
                    }
                }
                // The speed label appears on any screen width whenever speed is positive.
                if (speed > 0l) {
                    remoteViews.setViewVisibility(R.id.download_finished_icon, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.download_finished_icon, DataUtils.formatByteSize(speed) + "/s");
                }
                break;

            // Completed and failed share a layout: progress hidden, start date as yyyy-MM-dd, file
            // name and an action label.
            case 4:
            case 5:
                remoteViews.setViewVisibility(R.id.content_text, View.GONE);
                remoteViews.setViewVisibility(R.id.status_action_bt, View.GONE);
                updateProgressViews(task, remoteViews, NotificationViewState.FINISHED);
                remoteViews.setViewVisibility(R.id.download_finished_again, View.GONE);
                remoteViews.setViewVisibility(R.id.download_size, View.GONE);
                remoteViews.setViewVisibility(R.id.notification_finished, View.VISIBLE);
                remoteViews.setTextViewText(R.id.notification_finished, (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(task.info.startTime)));
                remoteViews.setViewVisibility(R.id.status_text, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_size, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_icon, View.GONE);
                remoteViews.setViewVisibility(R.id.download_finished_name, View.VISIBLE);
                remoteViews.setTextViewText(R.id.download_finished_name, task.file.getName());
                remoteViews.setViewVisibility(R.id.download_finished, View.VISIBLE);
                // The label stays retry for FAILED. COMPLETED shows open-media with the file's
                // icon when DownloadHelper reports one, else open-file; a null icon leaves
                // application_icon as it was.
                int openTextId = R.string.download_notification_retry;
                if (state == DownloadState.COMPLETED) {
                    final File file = task.file;
                    if (DownloadHelper.hasFileIcon(file)) {
                        openTextId = R.string.download_notification_open_media;
                        Drawable icon = CommonUtils.getFileIcon(appContext, file.getPath());
                        if (icon != null) {
                            remoteViews.setImageViewBitmap(R.id.application_icon, BitmapUtils.drawableToBitmap(icon));
                        }
                    } else {
                        openTextId = R.string.download_notification_open_file;
                    }
                }
                remoteViews.setTextViewText(R.id.download_finished, appContext.getResources().getString(openTextId));
                break;
        }
    }

    /**
     * Builds, binds and caches a notification for a task that has none and is not COMPLETED; it
     * does not post it.
     */
    public static void showIfMissing(final DownloadTask downloadTask) {
        if (notifications.get(downloadTask.info.uniqueId) == null) {
            int code = downloadTask.getStatusCode();
            if (code != DownloadState.COMPLETED) {
                final Notification downloadNotification = buildNotification(downloadTask);
                bindViews(downloadTask, downloadNotification);
                cacheNotification(downloadTask, downloadNotification);
            }
        }
    }

    /**
     * Same steps as updateNotification.
     */
    public static void notifyIfChanged(DownloadTask task) {
        final Notification notification = getCachedNotification(task);
        if (notification != null && hasChanged(task)) {
            bindViews(task, notification);
            postNotification(task);
        }
    }

    /**
     * Posts under the task's uniqueId so each download replaces its own notification, then records
     * downloaded and speed as the baseline for hasChanged; nothing happens when no notification is
     * cached.
     */
    private static void postNotification(final DownloadTask task) {
        final Notification notification = getCachedNotification(task);
        if (notification != null) {
            notificationManager.notify(task.info.uniqueId, notification);
            downloadedSizes.put(task.info.uniqueId, task.downloaded);
            speeds.put(task.info.uniqueId, task.speed);
        }
    }

    /**
     * Cancels only the posted notification; the cache entries stay until removeCachedNotification
     * runs.
     */
    private static void cancelNotification(final DownloadTask downloadTask) {
        notificationManager.cancel(downloadTask.info.uniqueId);
    }

    private static Notification getCachedNotification(final DownloadTask task) {
        return (Notification) notifications.get(task.info.uniqueId);
    }

    private static void removeCachedNotification(final DownloadTask task) {
        notifications.remove(task.info.uniqueId);
        downloadedSizes.remove(task.info.uniqueId);
        speeds.remove(task.info.uniqueId);
    }

    private static Notification buildNotification(final DownloadTask task) {
        final Context appContext = DeviceInfo2.getAppContext();
        final String packageName = appContext.getPackageName();
        final RemoteViews remoteViews = new RemoteViews(packageName, R.layout.download_notification);
        final Intent intent = new Intent("com.opera.android.action.DOWNLOAD_NOTIFICATION_ACTION_BUTTON_CLICKED");
        intent.putExtra("taskId", task.info.uniqueId);
        // The button broadcast carries taskId, and the uniqueId request code gives each task its
        // own PendingIntent, since Android matches PendingIntents without comparing extras.
        remoteViews.setOnClickPendingIntent(R.id.status_action_bt, PendingIntent.getBroadcast(appContext, task.info.uniqueId, intent, 0));
        final NotificationBuilder notificationBuilder = new NotificationBuilder(appContext);
        notificationBuilder.setIcon(R.drawable.notification_icon);
        Context appContext2 = DeviceInfo2.getAppContext();
        Intent viewIntent;
        // Before completion the notification opens the start activity with SHOW_DOWNLOADS. Once
        // COMPLETED, it opens the file with ACTION_VIEW, typed by the MIME type of its extension,
        // which may be null for an unknown one.
        if (task == null || task.getStatusCode() != DownloadState.COMPLETED) {
            viewIntent = new Intent(appContext2, OperaStartActivity.class);
            viewIntent.setAction("com.opera.android.action.SHOW_DOWNLOADS");
        } else {
            final Uri data = Uri.fromFile(task.file);
            final String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getExtensionWithoutDot(task.file));
            viewIntent = new Intent("android.intent.action.VIEW");
            viewIntent.setDataAndType(data, mimeTypeFromExtension);
        }
        viewIntent.putExtra("launchBrowserIntent", "DLNotifi");
        // Request code 0 with FLAG_UPDATE_CURRENT makes builds whose intents match by action, data
        // and component share one PendingIntent, with its extras replaced each time.
        notificationBuilder.contentIntent = PendingIntent.getActivity(appContext2, 0, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContent(remoteViews);
        notificationBuilder.setFlag(2);
        notificationBuilder.priority = 2;
        final Notification build = notificationBuilder.build();
        // bindViews reads notification.contentView, so below API 11 the layout is also set on the
        // built notification directly.
        if (Build.VERSION.SDK_INT < 11) {
            build.contentView = remoteViews;
        }
        return build;
    }

    /**
     * A baseline of 100,000 bytes with 151,201 now gives 51,201, which is above 51200 and counts
     * as changed; any speed difference also counts.
     */
    private static boolean hasChanged(final DownloadTask downloadTask) {
        return downloadTask.speed != (long) speeds.get(downloadTask.info.uniqueId) || downloadTask.downloaded - (long) downloadedSizes.get(downloadTask.info.uniqueId) > 51200;
    }

}
