/*
 * Measures foreground browsing time and day/night session time in static state.
 * startBrowsing/endBrowsing and startNightSession/endNightSession are meant to be called in pairs;
 * each end logs the elapsed seconds under a key built from the session's start date and mode.
 * Browse time is also added to a running total that is persisted in settings as "total_up_time".
 * getBrowseSeconds and getTotalUpTime include the seconds of a session still in progress.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UsageTimeTracker {

    /**
     * Whole seconds, truncated toward zero: 2999 ms gives 2. A null start or end gives 0, so
     * callers may pass a start that was never set.
     */
    private static long secondsBetween(Calendar begin, Calendar end) {
        if (begin == null || end == null) {
            return 0;
        }
        return (end.getTimeInMillis() - begin.getTimeInMillis()) / 1000;
    }

    private static Calendar sessionStart;
    private static boolean compressionOn;

    private static Calendar nightSessionStart;
    private static boolean nightModeOn;

    private static long accumulatedSeconds = 0;
    /**
     * Read once when the class loads; after that endBrowsing updates both this field and the
     * setting.
     */
    private static long totalUpTime =
            SettingsManager.getInstance().getLongValue("total_up_time");

    public static void startBrowsing() {
        sessionStart = Calendar.getInstance();
        // The compression state at session start picks the turbo or normal label, even if the
        // setting changes mid-session.
        compressionOn = SettingsManager.getInstance().isSettingOn("compression");
    }

    public static void endBrowsing() {
        if (sessionStart == null) {
            // An end without a start trips the assert when assertions are enabled, and otherwise
            // returns silently.
            assert false;
            return;
        }

        Calendar sessionEnd = Calendar.getInstance();
        int number = (int) secondsBetween(sessionStart, sessionEnd);
        // 3 * 24 * 60 * 60 = 259200 seconds. Sessions of 0 seconds are discarded too, and
        // sessionStart is cleared, so the next end needs a new start.
        if (number <= 0 || number > 3 * 24 * 60 * 60) {
            // Negative or longer than 3 days.
            sessionStart = null;
            return;
        }
        // Both totals grow by the same amount, which is what lets getTotalUpTime subtract
        // accumulatedSeconds without counting anything twice.
        accumulatedSeconds += number;
        totalUpTime += number;
        SettingsManager.getInstance().setLong("total_up_time", totalUpTime);

        try {
            JSONObject data = new JSONObject();
            String session = compressionOn ? "turbo" : "normal";
            // Calendar.MONTH is zero-based, hence the +1. Month and day are zero-padded, so MONTH
            // 2 and day 5 give "-03-05".
            String date = String.format(Locale.US, "%d-%02d-%02d", sessionStart.get(Calendar.YEAR),
                    sessionStart.get(Calendar.MONTH) + 1, sessionStart.get(Calendar.DAY_OF_MONTH));

            data.put(date + "-" + session, number);
            // The same seconds are logged twice: once as a JSON event, and once as a duration in
            // milliseconds, so 90 seconds becomes 90000.
            EventLogger.logEventAsync(StatCategory.UI, true,
                    UsageEvent2.DURATION_BROWSE_MODE.getReportName(), data);
            EventLogger.logDuration(UsageEvent2.DURATION_BROWSE_MODE.getReportName(),
                    session, number * 1000L);
        } catch (JSONException e) {
            /* cannot happen */
        }
        // Cleared only after logging, since the date key above reads sessionStart.
        sessionStart = null;
    }
    public static void startNightSession() {
        nightSessionStart = Calendar.getInstance();
        nightModeOn = SettingsManager.getInstance().isSettingOn("night_mode");
    }

    public static void endNightSession() {
        if (nightSessionStart == null) {
            assert false;
            return;
        }

        int number = (int) secondsBetween(nightSessionStart, Calendar.getInstance());
        // Unlike endBrowsing, there is no upper bound here, and nightSessionStart is left set.
        if (number <= 0) {
            // Negative or zero.
            return;
        }

        try {
            JSONObject data = new JSONObject();
            String session = nightModeOn ? "night" : "day";
            String date = String.format(Locale.US, "%d-%02d-%02d", nightSessionStart.get(Calendar.YEAR),
                    nightSessionStart.get(Calendar.MONTH) + 1, nightSessionStart.get(Calendar.DAY_OF_MONTH));

            data.put(date + "-" + session, number);
            EventLogger.logEventAsync(StatCategory.UI, true,
                    UsageEvent2.DURATION_NIGHT_DAY.getReportName(), data);
        } catch (JSONException e) {
              /* cannot happen */
        }
    }

    public static long getBrowseSeconds() {
        // Math.max stops a clock set backwards from reducing the result; with no open session,
        // secondsBetween returns 0.
        return accumulatedSeconds + Math.max(
                secondsBetween(sessionStart, Calendar.getInstance()), 0);
    }

    /**
     * @return The total seconds the browser has been used by the current user.
     */
    public static long getTotalUpTime() {
        // totalUpTime already includes accumulatedSeconds, so only the open session is added.
        // Example: totalUpTime 1000 (including 100 accumulated) with 30 seconds open gives 1000 +
        // 130 - 100 = 1030.
        return totalUpTime + getBrowseSeconds() - accumulatedSeconds;
    }
}
