/*
 * Reads and writes strings in named private SharedPreferences files, where the bucket is the file
 * name and a missing key reads as "". The secure variants encrypt or decrypt through CipherUtils
 * with a key derived once from the app settings and cached statically. They store the ciphertext
 * through the plain setter.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 包装各分项Preference文件的存取操作，对外提供统一的接口
 */
public class PrefsStore2 {
	private static final String TAG = PrefsStore2.class.getName();
	private static byte[] cipherKey = null;

	public static String getValue(String bucket, String key) {
		SharedPreferences prefs = DeviceInfo2.getAppContext()
				.getSharedPreferences(bucket, Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public static String getSecureValue(String bucket, String key) {
		if (cipherKey == null) {
			cipherKey = CipherUtils.deriveKey(AppModule.instance.settings
					.getSecretKey());
		}
		String value = getValue(bucket, key);
		// A stored empty value returns "" without decryption.
		return TextUtils.isEmpty(value) ? "" : CipherUtils.decrypt(cipherKey,
				value);
	}

	public static void setValue(String bucket, String key, String value) {
		SharedPreferences prefs = DeviceInfo2.getAppContext()
				.getSharedPreferences(bucket, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is on disk when this returns.
		editor.commit();
	}

	public static void setSecureValue(String bucket, String key, String value) {
		if (cipherKey == null) {
			cipherKey = CipherUtils.deriveKey(AppModule.instance.settings
					.getSecretKey());
		}
		value = CipherUtils.encrypt(cipherKey, value);
		setValue(bucket, key, value);
	}
}
