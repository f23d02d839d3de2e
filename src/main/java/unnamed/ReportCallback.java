/*
 * Defines the device data ping for a DeviceInfoReporter. The body is JSON holding the stored user
 * id and sid, the device identifier, model, manufacturer and SDK level. It is sent to a test or
 * production URL depending on the stored setting. The ping's result only clears the reporter's
 * started flag.
 */
package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device data ping of a DeviceInfoReporter: what it sends, where, and what happens after.
 */
public final class ReportCallback implements PingSource {
    private final DeviceInfoReporter reporter;

    public ReportCallback(DeviceInfoReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public String getBody() {
        final PrefsStore prefs = PrefsStore.getInstance();
        final JSONObject body = new JSONObject();
        try {
            // When the store has no preferences loaded, an empty user id and a sid of 0 are sent.
            body.put("user_id", prefs.prefs != null ? prefs.getString("user_id") : "");
            body.put("sid", prefs.prefs != null ? prefs.getLong("sid") : 0L);
            body.put("device_id", DeviceInfo.getDeviceIdentifier(reporter.context));
            body.put("model", DeviceInfo.getModel());
            body.put("manufacturer", DeviceInfo.getManufacturer());
            body.put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            // A JSON error yields an empty body rather than a partially filled one.
            return "";
        }
        return body.toString();
    }

    @Override
    public String getUrl() {
        // Without loaded preferences, the production URL is chosen.
        return PrefsStore.getInstance().prefs != null && PrefsStore.getInstance().isTestServer()
                ? "http://test.push.example/mtd/ds" : "http://mtd.push.example/mtd/ds";
    }

    @Override
    public void onPingResult(boolean success) {
        // A later request may report again.
        reporter.started = false;
    }
}
