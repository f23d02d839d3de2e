/*
 * Drives PingClient and PingTask2 against stub servers, starting each test with an empty
 * PrefsStore. Each test seeds preferences such as user_id, sid, ds_version, message_id or
 * check_failed_count and runs one or two pings through ping(). It then reads back the saved
 * counters, the callback count and the last broadcast action. Preferences are the only state
 * carried from one ping to the next within a test. The last two tests make no exchange and check
 * getNextCheckTime alone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.opera.android.pushsdk.PushService;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StubServers;

/**
 * The push client's byte protocol against the push server stand-in: register (answer 3), a ping
 * answered 4 (newer messages), 5 (device data needed), 6 (up to date) and 9 (reset), no packet to
 * send, the HTTP fallback after repeated failures, and the back-off of the next check.
 */
@RunWith(RobolectricTestRunner.class)
public class PingTask2Test {
    private final Application app = RuntimeEnvironment.getApplication();
    private PrefsStore prefs;
    /**
     * Raised by each client's callback; JUnit makes a new test instance for each test method, so
     * it starts at 0 each time.
     */
    private int callbacks;

    @Before
    public void setUp() throws Exception {
        Robolectric.buildService(PushService.class).create();
        prefs = PrefsStore.getInstance();
        // Clears every stored key, so each test starts with zero counters and no session; commit
        // writes at once.
        prefs.prefs.edit().clear().commit();
        StubServers.start();
    }

    /** Runs the task as AsyncTask does: the exchange on a background thread, the answer on this one. */
    private void ping() {
        PingClient client = new PingClient(app);
        client.callback = () -> callbacks++;
        final PingTask2 task = new PingTask2(client, (byte) 0);
        final Object[] reply = new Object[1];
        // doInBackground runs off the test thread as AsyncTask would run it; the one-element array
        // carries its result out of the lambda.
        Thread background = new Thread(() -> reply[0] = task.doInBackground());
        background.start();
        try {
            // join also makes the write to reply[0] visible here before onPostExecute reads it.
            background.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        task.onPostExecute(reply[0]);
    }

    private void register() {
        // With a user id saved, the ping has a registration to send; without one, as in the test
        // with nothing to send, the check fails.
        prefs.saveString("user_id", "device-1");
        ping();
    }

    private String lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Null when nothing has been broadcast; otherwise the action of the most recent broadcast.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void registerGivesASessionAndTheNewestMessage() {
        register();
        assertNotEquals(0L, prefs.getLong("sid"));
        assertEquals(1, prefs.getInt("ds_version"));
        assertEquals(1, prefs.getInt("message_id"));
        assertEquals(1, prefs.getInt("pending_message_id"));
        assertEquals(1, prefs.getInt("mtd_successed_count"));
        assertEquals(1, callbacks);
    }

    @Test
    public void aUserIdWithNonAsciiLettersRegistersToo() {
        // The id holds a non-ASCII letter, and the registration must still earn a session.
        prefs.saveString("user_id", "ger\u00e4t-1");
        ping();
        assertNotEquals(0L, prefs.getLong("sid"));
    }

    @Test
    public void aNewerMessageOnThePingIsRecordedAsPending() {
        register();
        // Rewinding both message ids makes the stub's message 1 look new again, so this ping gets
        // the newer-message answer.
        prefs.saveInt("message_id", 0);
        prefs.saveInt("pending_message_id", 0);
        ping();
        assertEquals(1, prefs.getInt("message_id"));
        assertEquals(1, prefs.getInt("pending_message_id"));
        // Successes add up across pings: 1 from the register plus 1 here gives 2.
        assertEquals(2, prefs.getInt("mtd_successed_count"));
    }

    @Test
    public void anUpToDatePingIsASuccessThatChangesNothing() {
        register();
        // With message_id still 1 the ping is up to date, so nothing newer arrives and
        // pending_message_id stays at the 0 set here.
        prefs.saveInt("pending_message_id", 0);
        ping();
        assertEquals(0, prefs.getInt("pending_message_id"));
        assertEquals(2, prefs.getInt("mtd_successed_count"));
        assertEquals(0, prefs.getInt("check_failed_count"));
    }

    @Test
    public void anOldDataVersionAsksForTheDeviceReport() {
        register();
        // A data version below the stub's 1 makes it ask for device data; the success count stays
        // at the register's 1, so this answer is not counted as a success.
        prefs.saveInt("ds_version", 0);
        ping();
        assertEquals("com.opera.android.pushsdk.action.NEED_DS", lastBroadcast());
        assertEquals(1, prefs.getInt("mtd_successed_count"));
    }

    @Test
    public void anUnknownSessionIsReset() {
        // A session id that no register produced; the stub answers with a reset, and nothing is
        // counted as a success.
        prefs.saveLong("sid", 4242L);
        ping();
        assertEquals("com.opera.android.pushsdk.action.internal.RESET", lastBroadcast());
        assertEquals(0, prefs.getInt("mtd_successed_count"));
    }

    @Test
    public void withNothingToSendTheCheckCountsAsFailed() {
        // No user id and no session, so there is nothing to send; the check still counts as failed
        // and the callback still fires once.
        ping();
        assertEquals(1, prefs.getInt("check_failed_count"));
        assertEquals(1, callbacks);
    }

    @Test
    public void afterRepeatedFailuresThePingGoesOverHttp() {
        // Requests already received are counted first, so the check below looks only at the one
        // this test adds.
        int before = StubServers.received("mtd.push.example").size();
        // After 120 recorded failures the register goes over HTTP to the /mtd/ path; success there
        // resets the failure count to 0.
        prefs.saveInt("check_failed_count", 120);
        register();
        List<StubServers.Request> asked = StubServers.received("mtd.push.example");
        assertEquals(before + 1, asked.size());
        assertEquals("/mtd/", asked.get(asked.size() - 1).path);
        assertNotEquals(0L, prefs.getLong("sid"));
        assertEquals(0, prefs.getInt("check_failed_count"));
    }

    @Test
    public void failedChecksPushTheNextCheckBack() {
        prefs.saveLong("last_check_time", 1000000L);
        prefs.saveInt("check_failed_count", 3);
        // Last check at 1000000 ms with 3 failures gives a next check at 1000000 + 60000 + 360000
        // = 1420000.
        assertEquals(1000000L + 60000 + 6 * 60000, new PingClient(app).getNextCheckTime());
    }

    @Test
    public void theNextCheckIsNeverLaterThanTheFallbackThreshold() {
        prefs.saveLong("last_check_time", 1000000L);
        prefs.saveInt("check_failed_count", 3);
        prefs.saveInt("fallback_threshold", 200000);
        // The fallback threshold caps the delay: 1000000 + 200000 = 1200000, earlier than the
        // 1420000 of the uncapped case above.
        assertEquals(1200000L, new PingClient(app).getNextCheckTime());
    }
}
