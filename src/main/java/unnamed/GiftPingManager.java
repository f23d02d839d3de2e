/*
 * The constructor restores ping thresholds, note ids and timing from the given preferences,
 * installs GiftPingCallback on the gift bridge and subscribes GiftEventHandler. A ping is
 * triggered by a page load once nextPingTime has passed, by a login state change or by a note
 * update. It goes out as bridge command 0 carrying retryCount, and the bridge answers through the
 * callback, which passes the JSON to handlePingResponse or reports failure. The retry runnable
 * runs on the main looper, and saveState writes the state back after each successfully parsed
 * response.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.opera.android.settings.SettingsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends gift pings to the server and handles the responses: ping intervals,
 * credit, notes and popup dialogs. Failed pings are retried with an
 * exponentially growing delay.
 */

public final class GiftPingManager implements UserStateListener {

    /**
     * lastNoteId is the note the user has seen and curNoteId the latest one from the server; they
     * differ while a note is unread.
     */
    int lastNoteId = -1;
    int curNoteId = -1;
    private String curNote;

    private final SharedPreferences prefs;

    String giftCode;
    private final GiftPingCallback pingCallback = new GiftPingCallback(this, (byte) 0);

    private String poppedDialogId = "";
    private String lastPoppedDialogId;

    /**
     * A positive value is the epoch time in ms of the next ping. A value of 0 or -1 means ping at
     * the next check, after which it becomes -2, meaning no timed ping until a response sets a new
     * value.
     */
    private long nextPingTime = -1;
    /**
     * -1 means unset; stored values below 5 are discarded at construction.
     */
    int pagesPerPing = -1;


    /**
     * -1 means unset; stored values below 1 MiB are discarded at construction.
     */
    int bytesPerPing = -1;
    int accuCredit = 0;

    private static final int GIFT_STATUS_FULL = 0;
    private static final int GIFT_STATUS_NORMAL = 1;

    private int giftStatus = GIFT_STATUS_NORMAL;
    boolean pingInProgress = false;
    boolean pingFailed = false;
    /**
     * Counts failed attempts; scheduleRetry stops posting once it reaches 4.
     */
    int retryCount = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable retryRunnable = new GiftPingRetryTask(this);

    private Runnable pendingTask = null;
    /**
     * True on an emulator, in which case sendPing never sends.
     */
    private final boolean pingDisabled;

    /**
     * Persists the thresholds, the dialog id, the app version and the note state. The note fields
     * are written only when set, so an unset note never overwrites a stored one. It also makes the
     * current dialog id the last shown one, so showPopup will not repeat it.
     */
    final void saveState() {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pages_per_ping", pagesPerPing);
        editor.putInt("bytes_per_ping", bytesPerPing);

        editor.putString("gift2_poped_dialog_id", poppedDialogId);
        lastPoppedDialogId = poppedDialogId;
        String poped_app_version = DeviceInfo2.getPackageInfo2(
            DeviceInfo2.getMainActivity()).versionName;
        editor.putString("gift2_poped_app_version", poped_app_version);

        // An unknown ping time is saved as -1.
        final long pingTimeToWrite = nextPingTime == -2 ? -1 : nextPingTime;
        editor.putLong("next_ping_time", pingTimeToWrite);

        if (lastNoteId != -1) {
            editor.putInt("gift2_last_note_id", lastNoteId);
        }
        if (!TextUtils.isEmpty(curNote)) {
            editor.putString("gift2_cur_note", curNote);
        }
        if (curNoteId != -1) {
            editor.putInt("gift2_cur_note_id", curNoteId);
        }
        editor.apply();
    }

    /**
     * curNoteId defaults to 0 while lastNoteId defaults to -1, so with empty preferences
     * notifyNoteChange posts NamedId(0, null).
     */
    GiftPingManager(SharedPreferences preferences) {
        EventBus.register(new GiftEventHandler(this, (byte) 0),
            ExecutorRole.Main);
        pingDisabled = DeviceInfo.isEmulator(DeviceInfo2.getMainActivity());
        prefs = preferences;
        UserAccountManager.getInstance().addListener(this);

        DataUsageTracker.getInstance().reporter = new DataUsageReporter((byte) 0);
        nextPingTime = prefs.getLong("next_ping_time", -1);
        pagesPerPing = prefs.getInt("pages_per_ping", -1);
        // For example, a stored 3 becomes -1.
        if (pagesPerPing != -1 && pagesPerPing < 5) {
            pagesPerPing = -1;
        }
        bytesPerPing = prefs.getInt("bytes_per_ping", -1);
        // The minimum kept is 1024*1024 = 1048576 bytes.
        if (bytesPerPing != -1 && bytesPerPing < 1024 * 1024) {
            bytesPerPing = -1;
        }
        lastNoteId = prefs.getInt("gift2_last_note_id", -1);
        curNoteId = prefs.getInt("gift2_cur_note_id", 0);
        curNote = prefs.getString("gift2_cur_note", null);
        lastPoppedDialogId = prefs.getString("gift2_poped_dialog_id", "");
        registerPingCallback();
        notifyNoteChange();
    }

    /**
     * Handles only version 1. A missing image_prefix makes getString throw, which
     * handlePingResponse treats as a failed ping and then skips saveState. Only the first
     * dialog-type item is considered: it is shown when its id differs from the last shown id, and
     * poppedDialogId is set either way.
     */
    private void showPopup(JSONObject popup) throws JSONException {
        final int version = popup.optInt("version", 0);

        if (version != 1) {
            return;
        }

        // Fails the popup when the image prefix is missing.
        popup.getString("image_prefix");

        JSONArray list = popup.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            final JSONObject item = list.getJSONObject(i);
            final String type = item.optString("type", "");
            if ("dialog".equalsIgnoreCase(type)) {
                final DialogConfig config = new DialogConfig();
                poppedDialogId = item.optString("", "");
                if (!poppedDialogId.equals(lastPoppedDialogId)) {
                    config.title = item.optString("title", "");
                    config.message = item.optString("text", "");
                    JSONArray buttons = item.optJSONArray("btn");
                    if (buttons == null) {
                        buttons = new JSONArray();
                    }
                    config.buttonLabels = new String[buttons.length()];
                    config.buttonActions = new DialogButtonAction[buttons.length()];
                    // A button without a url gets a null action.
                    for (int index = 0; index < buttons.length(); index++) {
                        JSONObject btnNode = buttons.getJSONObject(index);
                        config.buttonLabels[index] = btnNode.optString("name", "");
                        final String btnUrl = btnNode.optString("url", "");
                        if (!TextUtils.isEmpty(btnUrl)) {
                            config.buttonActions[index] = new UrlButtonAction(btnUrl);
                        }
                    }
                    OperaAlertDialog.show(config);
                }
                return;
            }
        }
    }

    private void notifyNoteChange() {
        // Posts only when the current note is known and differs from the last seen one.
        if (curNoteId != lastNoteId && -1 != curNoteId) {
            EventBus.post(new NamedId(curNoteId, curNote));
        }
    }

    @Override
    public void onLogout() {
    }

    /**
     * Passes the user state to the native side and pings if needed.
     */
    @Override
    public void onStateChanged(boolean loggedIn) {
        if (loggedIn) {
            GiftBridge bridge = AppModule.instance.giftBridge;
            UserAccountManager userManager = UserAccountManager.getInstance();
            // Falls back to the stored encrypted passport when no user id is known, before sending
            // the id as command 1.
            if (TextUtils.isEmpty(userManager.userId)) {
                userManager.userId = SettingsManager.getInstance().getEncryptedString("oupeng_user_passport");
            }
            bridge.sendCommand(1, 0, 0, userManager.userId);

            pingIfLoggedIn();
        } else {
            // On logout it pings, unless a ping is already in flight, and then sends command 2.
            pingIfNotPending();
            AppModule.instance.giftBridge.sendCommand(2, 0, 0, null);
        }
    }

    /**
     * Resets retryCount so a fresh ping starts the backoff from the shortest delay.
     */
    private void pingIfNotPending() {
        if (!pingInProgress) {
            retryCount = 0;
            sendPing();
        }
    }

    private void registerPingCallback() {
        AppModule.instance.giftBridge.setCallback(pingCallback);
    }

    /**
     * Parses the server JSON. next_ping is relative, so 60000 becomes now + 60000; 0 stays 0, and
     * a missing or negative value becomes -2. giftCode is cleared first, so a failed parse leaves
     * no code. The pending task runs whether or not parsing succeeds, and the method returns true
     * only when the gift status is 0 (full).
     */
    final boolean handlePingResponse(String payload) {
        pingInProgress = false;
        giftCode = null;

        try {
            final JSONObject json = new JSONObject(payload);

            nextPingTime = json.optLong("next_ping", -1);
            if (nextPingTime > 0) {
                nextPingTime += System.currentTimeMillis();
            } else if (nextPingTime != 0) {
                nextPingTime = -2; // unknown
            }

            giftStatus = GIFT_STATUS_NORMAL;
            final JSONObject gift = json.optJSONObject("gift");
            if (gift != null) {
                final int tmpNextPingData = gift.optInt("next_ping_data",
                    bytesPerPing);
                final int tmpNextPingPage = gift.optInt("next_ping_page",
                    pagesPerPing);
                // Sets the bridge callback again only when either threshold changed.
                if (tmpNextPingData != bytesPerPing
                        || tmpNextPingPage != pagesPerPing) {
                    bytesPerPing = tmpNextPingData;
                    pagesPerPing = tmpNextPingPage;
                    registerPingCallback();
                }

                giftCode = gift.optString("", null);
                accuCredit = gift.optInt("accu_credit", 0);

                UserAccountManager.getInstance();
                final int newCredit = accuCredit;

                // Logged-in users get 0 stored as temporary credit; otherwise the server's
                // accumulated credit is stored.
                if (UserAccountManager.isLoggedIn()) {
                    // Only store the temporary credit when the user is
                    // not logged-in
                    SettingsManager.getInstance().setInt("oupeng_user_credit", 0);

                } else {
                    SettingsManager.getInstance().setInt("oupeng_user_credit", newCredit);
                }

                final JSONObject obj = gift.optJSONObject("note");
                if (obj != null) {
                    final int newId = obj.optInt("", -1);
                    final String newS = obj.optString("content", null);

                    if (newId != -1) {
                        curNoteId = newId;
                        curNote = newS;
                        // A lastNoteId of 0 adopts the first note as seen: with 0 and a new id of
                        // 7, both become 7 and notifyNoteChange posts nothing.
                        if (lastNoteId == 0) {
                            lastNoteId = newId;
                        }
                        notifyNoteChange();
                    }
                }

                giftStatus = gift.optInt("status", GIFT_STATUS_NORMAL);
            }

            final JSONObject pop = json.optJSONObject("popup");
            if (pop != null) {
                showPopup(pop);
            }

            // Runs only after a successful parse; a JSONException skips the save and marks the
            // ping as failed.
            saveState();
            pingFailed = false;
        } catch (JSONException e) {
            pingFailed = true;
        }
        runPendingTask();
        return giftStatus == GIFT_STATUS_FULL;
    }


    /**
     * A due positive time triggers a ping. A value of 0 or -1 switches to -2 and pings once, and
     * at -2 nothing happens until a response sets a new time.
     */
    final void checkPingTime() {
        if (nextPingTime > 0) {
            long time = nextPingTime - System.currentTimeMillis();
            if (time < 0) {
                pingIfNotPending();
            }
        } else if (nextPingTime > -2) {
            // Transit to unknown immediately.
            nextPingTime = -2;
            pingIfNotPending();
        }
    }

    final void pingIfLoggedIn() {
        UserAccountManager.getInstance();
        // Pings only when the user is logged in and has credit.
        if (UserAccountManager.getCredit() > 0
                && UserAccountManager.isLoggedIn()) {
            pingIfNotPending();
        }
    }

    final void runPendingTask() {
        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        }
    }

    /**
     * Sends only when no ping is in flight, the device is not an emulator and a network is
     * connected. It drops any queued retry before sending command 0 with the current retryCount. A
     * skipped send schedules no retry here.
     */
    final void sendPing() {
        if (!pingInProgress
                && !pingDisabled
                && DeviceInfo.isNetworkConnected(DeviceInfo2
                        .getMainActivity())) {
            cancelRetry();
            pingInProgress = true;

            AppModule.instance.giftBridge.sendCommand(0, retryCount, 0, null);
        }
    }

    /**
     * The delay is 2000 << retryCount. For consecutive failures retryCount becomes 1 to 4, giving
     * delays of 4000, 8000, 16000 and 32000 ms. Once retryCount exceeds 3 nothing more is posted.
     */
    final void scheduleRetry() {
        final int maxRetryCount = 3;

        if (retryCount <= maxRetryCount) {
            if (pingFailed) {
                retryCount += 1;
            }
            cancelRetry();
            final int initTimeOut = 2000;
            // Exponential increase.
            handler.postDelayed(retryRunnable, initTimeOut << retryCount);
        }
    }



    final void cancelRetry() {
        handler.removeCallbacks(retryRunnable);
    }

}
