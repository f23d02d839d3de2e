/*
 * Sends the three push counters of a finished day to the push log endpoint on a background thread.
 * On success it subtracts what was sent; on failure it leaves a pending day to try again.
 * Afterwards it clears the manager's task and runs its onDone callback, once.
 */
package unnamed;

import android.os.AsyncTask;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.UnsupportedCharsetException;

/**
 * Uploads the push counters of a finished day (params: that day, the current day) and clears
 * them once the server has them; then lets the service go on.
 */
final class LogUploadTask extends AsyncTask<Long, Void, Boolean> {
    private static final String[] COUNTERS = { "mtd_ping_count", "mtd_reply_count", "mtd_successed_count" };
    final LogManager owner;

    private LogUploadTask(LogManager owner) {
        this.owner = owner;
    }

    LogUploadTask(LogManager owner, byte unused) {
        this(owner);
    }

    @Override
    protected Boolean doInBackground(Long... dates) {
        final PrefsStore prefs = PrefsStore.getInstance();
        final JSONObject log = new JSONObject();
        // Keeps the values sent, so counts added during the upload survive the subtraction below.
        final int[] sent = new int[COUNTERS.length];
        try {
            log.put("date", dates[0]);
            log.put("user_id", prefs.getString("user_id"));
            log.put("sid", prefs.getLong("sid"));
            for (int i = 0; i < COUNTERS.length; i++) {
                sent[i] = prefs.getInt(COUNTERS[i]);
                log.put(COUNTERS[i], sent[i]);
            }
        } catch (JSONException e) {
            return Boolean.FALSE;
        }
        final BodyCaptureHandler handler = new BodyCaptureHandler((byte) 0);
        try {
            // The test server flag picks which endpoint receives the log.
            NetworkClient.post(prefs.isTestServer() ? "http://test.push.example/mtd/log" : "http://mtd.push.example/mtd/log",
                    new StringEntity(log.toString(), "UTF-8"), "application/json", handler);
        } catch (UnsupportedCharsetException e) {
            return Boolean.FALSE;
        }
        // A null body means no reply came, so nothing is cleared.
        if (handler.body == null) {
            return Boolean.FALSE;
        }
        for (int i = 0; i < COUNTERS.length; i++) {
            // Subtracts instead of zeroing: if 5 was sent and the counter now reads 7, it is saved
            // as 2.
            prefs.saveInt(COUNTERS[i], prefs.getInt(COUNTERS[i]) - sent[i]);
        }
        return Boolean.TRUE;
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (!sent.booleanValue()) {
            // Try the same day again next time.
            final Long pending = PrefsStore.getInstance().getLong("pending_log_date");
            // An existing pending date is kept. Otherwise the day before log_date is stored as
            // pending.
            if (pending.longValue() == 0) {
                PrefsStore.getInstance().saveLong("pending_log_date", PrefsStore.getInstance().getLong("log_date") - 1);
            }
        }
        owner.task = null;
        // onDone is taken and nulled before it runs, so it runs at most once even if it starts a
        // new task.
        final Runnable done = owner.onDone;
        owner.onDone = null;
        if (done != null) {
            done.run();
        }
    }
}
