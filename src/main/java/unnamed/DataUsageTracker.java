/*
 * Keeps compressed and uncompressed mobile byte counts, both lifetime and for the current calendar
 * month, in a lazily created singleton whose constructor subscribes a DataUsageEventHandler. save
 * writes the counters, the month key, userId and a hash check value as Base64-encoded JSON into
 * shared preferences. load reads that record back and zeroes the counters when the stored user or
 * check value disagrees. loadFromBundle instead reads a Parcel-serialized Bundle stored under a
 * different key. userId must be set before either load method runs, and save and successful loads
 * call checkMonthRollover, which clears the monthly figures when the year-month key changes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataUsageTracker {
    /**
     * Monthly saved data size for mobile
     */
    public long thisMonthMobileUncompressedSize;
    /**
     * Paired with thisMonthMobileUncompressedSize; the two are zeroed together on a month change
     * or when load's user or check comparison fails.
     */
    public long thisMonthMobileCompressedSize;

    /**
     * Total saved data size for mobile
     */
    public long totalMobileUncompressedSize;
    /**
     * Lifetime totals survive month changes; in this class only load's mismatch branch resets
     * them.
     */
    public long totalMobileCompressedSize;

    /**
     * Written by DataUsageEventHandler from each network-state event; not read inside this class.
     */
    public boolean dataUsageEnabled;

    /**
     * Set by GiftPingManager's constructor; when load resets the counters it sends gift-bridge
     * command 4 only if this is non-null.
     */
    public DataUsageReporter reporter = null;

    /* Monthly data usage record */
    private long mMonth;

    /**
     * Compared with the stored USER_ID by both load methods, so it must be assigned first; a null
     * value never equals a stored id and makes load reset.
     */
    public String userId;

    /**
     * Creates the instance on first call; construction registers the event handler, so
     * registration happens once per created instance.
     */
    public static DataUsageTracker getInstance() {
        if (sInstance == null) {
            sInstance = new DataUsageTracker();
        }
        return sInstance;
    }

    private static DataUsageTracker sInstance;

    private DataUsageTracker() {
        EventBus.register(new DataUsageEventHandler(this, (byte) 0));
    }

    /**
     * Decodes the Base64 string into bytes, unmarshalls them into a pooled Parcel and rewinds to
     * position 0 so readBundle starts at the first byte. Returns null when the key is absent. The
     * Parcel is recycled in finally even when decoding or reading throws, and such exceptions are
     * not caught here.
     */
    private static Bundle readBundleFromPrefs(Context context, String prefsName, String prefsKey) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String dataString = preferences.getString(prefsKey, null);
        if (dataString != null) {
            Parcel parcel = Parcel.obtain();
            try {
                byte[] rawData = Base64.decode(dataString, 0);
                parcel.unmarshall(rawData, 0, rawData.length);
                parcel.setDataPosition(0);
                return parcel.readBundle();
            } finally {
                parcel.recycle();
            }
        }
        return null;
    }

    /**
     * Builds the TIPS check value by passing the month key, the four counters and userId to
     * String.format with Locale.US and hashing the result with DataUtils.hashDefault. save stores
     * it and load recomputes it after restoring fields, so both must see the same field values.
     */
    private String computeTips() {
        return DataUtils.hashDefault(String.format(Locale.US, "",
                mMonth,
                totalMobileUncompressedSize,
                totalMobileCompressedSize,
                thisMonthMobileUncompressedSize,
                thisMonthMobileCompressedSize,
                userId));
    }

    /**
     * Restores the record written by save. Returns false when nothing is stored or a JSON or cast
     * error occurs, and true otherwise, even when the mismatch branch zeroed the counters.
     */
    public final boolean load(Context context) {
        final String PREFS_NAME = "OupengDataUsage";
        final String PREFS_ENTRY = "OupengDataUsageKey";
        final String tag = "DataUsage";
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        try {
            // The empty default lets the isEmpty check cover both a missing and an empty entry.
            String storedString = preferences.getString(PREFS_ENTRY, "");
            if (!TextUtils.isEmpty(storedString)) {
                JSONObject object = new JSONObject(new String(Base64.decode(storedString, 0)));
                // A missing VERSION reads as 0; then nothing is restored and the empty user id and
                // tips go into the comparison below.
                final int version = object.optInt("VERSION");
                String str_user_id = "";
                String str_tips = "";
                if (1 == version) {
                    // A missing mMonth keeps the current value, while missing counters become 0.
                    mMonth = object.optLong("mMonth", mMonth);
                    totalMobileUncompressedSize = object.optLong("mTotalMobileUncompressedSize");
                    totalMobileCompressedSize = object.optLong("mTotalMobileCompressedSize");
                    thisMonthMobileUncompressedSize = object.optLong("mThisMonthMobileUncompressedSize");
                    thisMonthMobileCompressedSize = object.optLong("mThisMonthMobileCompressedSize");

                    str_user_id = object.optString("USER_ID");
                    str_tips = object.optString("TIPS");
                }
                // Compares the stored user id with userId and the stored tips with a hash of the
                // just-restored fields. Any difference, for example a record saved under another
                // user, zeroes all four counters, notifies the bridge when a reporter is set and
                // posts DataUsageResetEvent; mMonth is left as read.
                if (!str_user_id.equals(userId)||!str_tips.equals(computeTips())) {
                    //user changed or data messed
                    totalMobileCompressedSize = 0;
                    totalMobileUncompressedSize = 0;
                    thisMonthMobileCompressedSize = 0;
                    thisMonthMobileUncompressedSize = 0;
                    DataUsageReporter perfReporter = reporter;
                    if (perfReporter != null) {
                        AppModule.instance.giftBridge.sendCommand(4, 0, 0, null);
                    }
                    EventBus.post(new DataUsageResetEvent());
                }
                // Runs after the check so that a record from an earlier month has its monthly
                // counters cleared immediately.
                checkMonthRollover();
                return true;
            }
        } catch (ClassCastException e) {
            // Both catches log and fall through to return false; fields assigned before the
            // exception keep their new values.
            Logger.logError(tag, "Messed saved data, will be droped" + e.getMessage());
        } catch (JSONException e) {
            Logger.logError(tag, "Messed saved data, will be droped" + e.getMessage());
        }
        return false;
    }

    /**
     * Restores fields only when VERSION is 1 and USER_ID equals userId; no check value is verified
     * here. Returns true whenever a Bundle was found, even if its fields were skipped or reading
     * them threw.
     */
    public final boolean loadFromBundle(Context bubbleContext) {
        final String PREFS_NAME = "OupengDataUsage";
        final String PREFS_ENTRY = "OupengDataUsage";
        final String tag = "DataUsage";

        Bundle bundle = readBundleFromPrefs(bubbleContext, PREFS_NAME, PREFS_ENTRY);
        try {
            if (bundle != null) {
                final int version = bundle.getInt("VERSION");
                if (1 == version) {
                    final String str_user_id = bundle.getString("USER_ID");
                    if (str_user_id != null && str_user_id.equals(userId)) {
                        mMonth = bundle.getLong("mMonth");
                        totalMobileUncompressedSize = bundle.getLong("mTotalMobileUncompressedSize");
                        totalMobileCompressedSize = bundle.getLong("mTotalMobileCompressedSize");
                        thisMonthMobileUncompressedSize = bundle.getLong("mThisMonthMobileUncompressedSize");
                        thisMonthMobileCompressedSize = bundle.getLong("mThisMonthMobileCompressedSize");
                        checkMonthRollover();
                    }
                }
            }
        } catch (Exception e) {
            // Fields assigned before the exception stay as assigned.
            Logger.logError(tag, "Messed bundle data, will be droped");
        }
        return bundle != null;
    }

    /**
     * Rolls the month first, so the record and its TIPS reflect the current month key. It then
     * stores VERSION 1 JSON as Base64 of its UTF-8 bytes. apply() writes asynchronously, and
     * errors are only logged.
     */
    public final void save(Context context) {
        final String PREFS_NAME = "OupengDataUsage";
        final String PREFS_ENTRY = "OupengDataUsageKey";
        final String tag = "DataUsage";

        checkMonthRollover();
        JSONObject object = new JSONObject();
        try {
            object.put("VERSION", 1);
            object.put("mMonth", mMonth);
            object.put("mTotalMobileUncompressedSize", totalMobileUncompressedSize);
            object.put("mTotalMobileCompressedSize", totalMobileCompressedSize);
            object.put("mThisMonthMobileUncompressedSize", thisMonthMobileUncompressedSize);
            object.put("mThisMonthMobileCompressedSize", thisMonthMobileCompressedSize);

            // JSONObject.put with a null value removes the key, so a null userId is saved without
            // USER_ID and load later reads it as an empty string.
            object.put("USER_ID", userId);
            object.put("TIPS", computeTips());

            String encodedString = Base64.encodeToString(object.toString().getBytes("UTF-8"), 0);

            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(PREFS_ENTRY, encodedString);
            editor.apply();
        } catch (JSONException e) {
            Logger.logError(tag, "save datausage error" + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Logger.logError(tag, "save datausage error:" + e.getMessage());
        }
    }

    /**
     * For YEAR y and zero-based MONTH m the key is 100*y + m, so January ends in 00 and December
     * in 11. When the key differs from mMonth it zeroes the mobile and wifi totals in
     * DataUsageStats, each site's first counters and this month's counters, then stores the new
     * key.
     */
    public final void checkMonthRollover() {
        long currentMonth = Calendar.getInstance().get(Calendar.YEAR) * 100 +
                Calendar.getInstance().get(Calendar.MONTH);
        if (currentMonth != mMonth) {
            DataUsageStats stats = DataUsageStats.getInstance();
            stats.mobileSaved = 0;
            stats.mobileBytes = 0;
            stats.wifiSaved = 0;
            stats.wifiBytes = 0;
            // Only the two first counters of each site are cleared; other site fields are kept.
            for (SiteStats site : (java.util.Collection<SiteStats>) stats.sites.values()) {
                site.firstUncompressed = 0;
                site.firstCompressed = 0;
            }
            thisMonthMobileUncompressedSize = 0;
            thisMonthMobileCompressedSize = 0;
            mMonth = currentMonth;
        }
    }
}
