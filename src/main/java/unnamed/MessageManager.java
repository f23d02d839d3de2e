/*
 * Keeps the list of pushed messages in memory and mirrors it to a JSON file. Fetched batches are
 * merged in with access$800, saved with access$700, and their images downloaded with access$300.
 * refresh drops messages past their end time and posts a notification for each message that is due
 * and inside a time window. getNextShowTime tells when the next such check is needed. Whenever a
 * message is shown, its lastViewTime is recorded and saved, which governs when it may loop.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The pushed messages: fetched as batches after a ping announces a new message id, kept in
 * messages.json, and shown as notifications while their schedule says so (each message once per
 * loop).
 */
public final class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public boolean initialized;
    public PrefsStore settings;
    public File messageDir;
    public File messageFile;
    public List messages = new ArrayList();
    public float density;
    MessageFetchTask task;
    Runnable onDone;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /** Reads the stored messages (none when the file is missing or unreadable). */
    public List loadMessages() {
        // Returns the parsed list without storing it in messages; the caller decides.
        if (messageFile == null || !messageFile.isFile()) {
            return new ArrayList();
        }
        final String text = FileUtils.readText(messageFile, UTF8);
        if (TextUtils.isEmpty(text)) {
            return new ArrayList();
        }
        try {
            // Malformed JSON gives an empty list instead of an error.
            return PushMessage.parseList(new JSONArray(text));
        } catch (JSONException e) {
            return new ArrayList();
        }
    }

    /**
     * Rewrites the whole file from the in-memory list. With no file set, nothing is saved.
     */
    private void saveMessages() {
        if (messageFile == null) {
            return;
        }
        final JSONArray array = new JSONArray();
        for (Object message : messages) {
            array.put(((PushMessage) message).toJson());
        }
        FileUtils.writeText(array.toString(), messageFile, UTF8);
    }

    public void clearMessages() {
        messages.clear();
        if (messageFile != null) {
            messageFile.delete();
        }
    }

    private static long toMillis(long time) {
        // Schedules may be given in seconds.
        return time < 100000000000L ? time * 1000L : time;
    }

    /** Whether the time of day (seconds since midnight) lies in one of the rule's windows. */
    private static boolean inWindow(ScheduleRule rule, long now) {
        // A rule without windows allows any time of day.
        if (rule.windows == null || rule.windows.isEmpty()) {
            return true;
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        // Seconds since local midnight: 14:30:15 gives 52215. A window matches from open inclusive
        // to close exclusive.
        final int second = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60
                + calendar.get(Calendar.SECOND);
        for (Object window : rule.windows) {
            final TimeWindow w = (TimeWindow) window;
            if (second >= w.open && second < w.close) {
                return true;
            }
        }
        return false;
    }

    /** When a message may be shown next: its start, or its next loop after the last showing. */
    private static long nextShowTime(PushMessage message) {
        final ScheduleRule rule = message.event;
        long time = toMillis(rule.after);
        if (message.lastViewTime > 0) {
            // A message that does not loop is shown only once.
            if (!rule.loop) {
                return Long.MAX_VALUE;
            }
            // Example: after 100 s gives 100000 ms. With lastViewTime 200000 and loopInterval 60,
            // the time is max(100000, 260000) = 260000.
            time = Math.max(time, message.lastViewTime + rule.loopInterval * 1000L);
        }
        // If the time falls past the end (before), the message is never due, which is marked by
        // Long.MAX_VALUE.
        return time <= toMillis(rule.before) ? time : Long.MAX_VALUE;
    }

    public long getNextShowTime() {
        long next = Long.MAX_VALUE;
        final long now = System.currentTimeMillis();
        for (Object message : messages) {
            final long time = nextShowTime((PushMessage) message);
            // Overdue messages count as now. An empty list returns Long.MAX_VALUE.
            next = Math.min(next, Math.max(time, now));
        }
        return next;
    }

    /** Drops expired messages and shows the ones that are due. */
    public void refresh() {
        final long now = System.currentTimeMillis();
        boolean changed = false;
        for (Iterator it = messages.iterator(); it.hasNext();) {
            final PushMessage message = (PushMessage) it.next();
            // Expired messages are removed whatever their schedule.
            if (toMillis(message.event.before) < now) {
                it.remove();
                changed = true;
                continue;
            }
            // When show fails, lastViewTime stays unchanged, so the message is tried again on the
            // next refresh.
            if (nextShowTime(message) <= now && inWindow(message.event, now) && show(message)) {
                message.lastViewTime = now;
                changed = true;
            }
        }
        if (changed) {
            saveMessages();
        }
    }

    private boolean show(PushMessage message) {
        final NotificationHelper helper = NotificationHelper.getInstance();
        // Without a context or notification manager nothing is posted, and false tells refresh not
        // to record a view.
        if (helper.context == null || helper.notificationManager == null) {
            return false;
        }
        final PendingIntent click = helper.createPendingIntent("com.opera.android.pushsdk.action.CLICK",
                message.id, message.url);
        final PendingIntent delete = helper.createPendingIntent("com.opera.android.pushsdk.action.DELETE",
                message.id, message.url);
        final Notification.Builder builder = new Notification.Builder(helper.context)
                .setSmallIcon(helper.getNotificationIconId())
                .setContentTitle(message.title)
                .setContentText(message.text)
                .setContentIntent(click)
                .setDeleteIntent(delete)
                .setAutoCancel(true);
        // The message id is the notification tag, which lets cancelNotification find it.
        helper.notificationManager.notify(message.id, 0, builder.build());
        return true;
    }

    /** Starts downloading the images of a fetched batch into the message folder. */
    static void access$300(MessageManager manager, MessageBatch batch) {
        // Missing batch items or no message folder means nothing is downloaded.
        if (batch == null || batch.items == null || manager.messageDir == null) {
            return;
        }
        for (Object item : batch.items) {
            final PushMessage message = (PushMessage) item;
            if (!TextUtils.isEmpty(message.imagePath)) {
                final String url = batch.imagePrefix + message.imagePath;
                // The file name is the hex hash of the full image URL.
                final File file = new File(manager.messageDir, Integer.toHexString(url.hashCode()));
                NetworkClient.request(url, new ImageDownloadCallback(manager, file, url));
            }
        }
    }

    /** Merges a fetched batch: removes the deleted ids and adds or replaces its messages. */
    static boolean access$800(MessageManager manager, MessageBatch batch) {
        if (batch == null) {
            return false;
        }
        if (batch.deletedIds != null) {
            for (Iterator it = manager.messages.iterator(); it.hasNext();) {
                final PushMessage message = (PushMessage) it.next();
                // Each deleted message also has its posted notification cancelled.
                if (batch.deletedIds.contains(message.id)) {
                    it.remove();
                    NotificationHelper.getInstance().cancelNotification(message.id);
                }
            }
        }
        if (batch.items != null) {
            for (Object item : batch.items) {
                final PushMessage message = (PushMessage) item;
                // An existing message with the same id is removed first, so the new copy replaces
                // it at the end of the list with its own lastViewTime.
                for (Iterator it = manager.messages.iterator(); it.hasNext();) {
                    if (message.id.equals(((PushMessage) it.next()).id)) {
                        it.remove();
                    }
                }
                manager.messages.add(message);
            }
        }
        if (!TextUtils.isEmpty(batch.strategy)) {
            manager.settings.saveString("strategy_name", batch.strategy);
        }
        if (batch.nextPingSeconds > 0) {
            // The batch gives seconds; the settings store milliseconds.
            manager.settings.setPingInterval(batch.nextPingSeconds * 1000);
        }
        // Clears the pending id so the same announced message is not fetched again.
        manager.settings.saveInt("pending_message_id", 0);
        return true;
    }

    /** Stores the messages after a fetch. */
    static void access$700(MessageManager manager) {
        manager.saveMessages();
    }

    /** The fetch is over. */
    static void access$1000(MessageManager manager) {
        // Drops onDone without running it.
        manager.task = null;
        manager.onDone = null;
    }
}
