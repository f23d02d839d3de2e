/*
 * Singleton over SharedPreferences. Every read falls back to the value under the same key in the
 * defaults bundle, and every write goes through a one-key editor that is applied at once. The
 * prefs and defaults fields are public and must be set before use. Flags such as force stop and
 * test server are stored as ints, where 1 means on.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

public final class PrefsStore {

	private static final PrefsStore INSTANCE = new PrefsStore();
	public SharedPreferences prefs;
	public Bundle defaults;
	public boolean enabled;

	private PrefsStore() {
	}

	public static PrefsStore getInstance() {
		return INSTANCE;
	}

	@SuppressLint("NewApi")
	private static void applyEdit(SharedPreferences.Editor editor) {
		// apply writes asynchronously and exists from API 9; older versions use the synchronous
		// commit.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			editor.apply();
		} else {
			editor.commit();
		}
	}

	public final int getInt(String key) {
		return prefs.getInt(key, defaults.getInt(key));
	}

	public final void setPingInterval(int interval) {
		// Intervals under one minute are raised, so 30000 is stored as 60000.
		saveInt("ping_interval", interval < 60000 ? 60000 : interval);
	}

	public final void saveInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		applyEdit(editor);
	}

	public final void saveLong(String name, long value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(name, value);
		applyEdit(editor);
	}

	public final void saveString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		applyEdit(editor);
	}

	public final void setForceStop(boolean value) {
		saveInt("force_stop", value ? 1 : 0);
	}

	final long getLong(String key) {
		return prefs.getLong(key, defaults.getLong(key));
	}

	public final void cacheServerIp(String ip, long ttl) {
		// The TTL is stored as an absolute expiry time, so a ttl of 0 makes the entry stale from
		// then on.
		saveLong("mtd_server_ip_ttl", ttl + System.currentTimeMillis());
		saveString("mtd_server_ip", ip);
	}

	public final boolean hasUserId() {
		return !TextUtils.isEmpty(getString("user_id"));
	}

	public final String getString(String key) {
		return prefs.getString(key, defaults.getString(key));
	}

	public final boolean hasSid() {
		// A sid of zero means none is assigned.
		return getLong("sid") != 0;
	}

	public final boolean isForceStop() {
		return getInt("force_stop") == 1;
	}

	public final boolean isTestServer() {
		return getInt("user_test_server") == 1;
	}
}
