/*
 * Static bridge that native code calls for device identifiers, locale codes, usage counters, proxy
 * settings, a notification shutdown and a font probe. Its state is static and is set from outside:
 * init stores the context and device id, setInfo stores the holder that gates the keyed lookups,
 * and setServiceInfo stores the service context. Until their state is set, the keyed getters
 * return their defaults (null, 0 or false) and getProxyHost returns an empty string. getLanguage2,
 * getCountry2, drainCounters and detectFontSupport need none of this state.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextPaint;

import com.opera.android.pushednotification.DisplayNotificationService;
import com.opera.android.pushednotification.NetworkChangedReceiver;

import java.util.Locale;

import org.apache.http.HttpHost;

public class DeviceIdentifiers {

	/**
	 * Set by init; getProxyHost returns an empty string while it is null.
	 */
	private static Context context;
	/**
	 * The android_id secure setting, or the telephony device id when that setting is null; read
	 * through the native-access annotation.
	 */
	@CalledFromNative
	private static String deviceId;
	/**
	 * Null until setInfo is called; while it is null, getInfo, getIntInfo and getLongInfo return
	 * their defaults without looking at the key.
	 */
	private static AppContextHolder2 info;
	/**
	 * Read by disableSystemNotifications without a null check, so setServiceInfo must run first or
	 * that method throws NullPointerException.
	 */
	private static ServiceContextHolder serviceInfo;

	/**
	 * Matches the key exactly and case-sensitively and returns null for an unknown key. The
	 * ExtraUA and NativeSignature keys do not use the context, but they still return null while
	 * info is unset.
	 */
	@CalledFromNative
	public static String getInfo(String input) {
		String result = null;
		if (info != null) {
			AppContextHolder2 deviceinfo = info;
			if (input.equals("Campaign")) {
				result = DeviceInfo.getCampaignName(deviceinfo.context);
			} else if (input.equals("IMEI")) {
				result = DeviceInfo.getImei(deviceinfo.context);
			} else if (input.equals("IMSI")) {
				result = DeviceInfo.getImsi(deviceinfo.context);
			} else if (input.equals("MAC")) {
				result = DeviceInfo.getMacAddress(deviceinfo.context);
			} else if (input.equals("ChannelId")) {
				result = DeviceInfo.getBrandName(deviceinfo.context);
			} else if (input.equals("OupengID")) {
				result = DeviceInfo.getDeviceIdentifier(deviceinfo.context);
			} else if (input.equals("NativeIdentifier")) {
				// Concatenates the device identifier and then the IMEI into one string.
				result = DeviceInfo.getDeviceIdentifier(deviceinfo.context) + DeviceInfo.getImei(deviceinfo.context);
			} else if (input.equals("ExtraUA")) {
				result = UserAgent.serialize();
			} else if (input.equals("NativeSignature")) {
				result = CommonUtils.getNativeSignature();
			}
		}
		return result;
	}

	@CalledFromNative
	public static int getIntInfo(String input) {
		int result = 0;
		if (info != null) {
			AppContextHolder2 deviceinfo = info;
		}
		return result;
	}

	@CalledFromNative
	public static boolean getBoolInfo(String input) {
		boolean result = false;
		if (info != null) {
			AppContextHolder2 deviceinfo = info;
		}
		return result;
	}

	@CalledFromNative
	public static String getLanguage2() {
		// Lowercasing with Locale.US keeps the code independent of the device locale's casing
		// rules.
		String s = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
		// The language code no is reported as nb; every other code passes through unchanged.
		if (s.equals("no")) {
			s = "nb";
		}
		return s;
	}

	// Returns the non-zero counters as "code/count" pairs and resets them.
	@CalledFromNative
	public static String drainCounters() {
		StatsCounter statscounter = StatsCounter.getInstance();
		StringBuilder stringBuilder = new StringBuilder();
		StatsKey[] statskeys = StatsKey.values();
		int len$ = statskeys.length;
		for (int i = 0; i < len$; i++) {
			StatsKey statskey = statskeys[i];
			char c = StatsKey.getCode(statskey);
			int intValue = statscounter.counts[StatsKey.getIndex(statskey)];
			// Keys whose code char is 0 are never reported and are not reset. Example: codes x
			// with 3 and y with 5 give x/3,y/5.
			if (c != 0 && intValue != 0) {
				if (stringBuilder.length() > 0) {
					stringBuilder.append(',');
				}
				stringBuilder.append(c);
				stringBuilder.append('/');
				stringBuilder.append(intValue);
				// Resets both the persisted value and the in-memory count, so a later drain
				// reports only new increments.
				statscounter.editor.putInt(statskey.toString(), 0);
				statscounter.counts[StatsKey.getIndex(statskey)] = 0;
			}
		}
		// One apply after the loop saves all the resets together.
		statscounter.editor.apply();
		// Returns null rather than an empty string when no counter was reported.
		String s1 = stringBuilder.length() <= 0 ? null : stringBuilder.toString();
		return s1;
	}

	@CalledFromNative
	public static long getLongInfo(String input) {
		long result = 0L;
		if (info != null) {
			AppContextHolder2 deviceinfo = info;
			// This is the only key recognized; any other key yields 0, as does an unset info.
			if (input.equals("webpageMobileDataCount")) {
				result = AppController.instance.trafficCounter.getCount(3);
			}
		}
		return result;
	}

	@CalledFromNative
	public static String getCountry2() {
		return Locale.getDefault().getCountry().toLowerCase(Locale.US);
	}

	@CalledFromNative
	public static void disableSystemNotifications() {
		ServiceContextHolder serviceInfo2 = serviceInfo;
		IoUtils.putPushedFlag(serviceInfo2.context, "systemNotificationEnabled", false, true);
		// Each step has its own try block, so a failure to stop the service does not skip the
		// receiver change; exceptions are swallowed.
		try {
			serviceInfo2.context.stopService(new Intent(serviceInfo2.context, DisplayNotificationService.class));
		} catch (Exception e) {
		}
		try {
			ComponentName componentName = new ComponentName(serviceInfo2.context, NetworkChangedReceiver.class);
			serviceInfo2.context.getPackageManager().setComponentEnabledSetting(componentName, 2, 0);
		} catch (Exception e2) {
		}
	}

	@CalledFromNative
	public static String getProxyHost() {
		String str = "";
		if (context != null) {
			HttpHost httpHost = ProxyConfigurer.getProxy(context);
			if (httpHost != null) {
				// Formats with Locale.US so the port stays ASCII digits; host h with port 8080
				// gives h:8080.
				str = String.format(Locale.US, "%s:%d", httpHost.getHostName(), Integer.valueOf(httpHost.getPort()));
			}
		}
		return str;
	}

	public static void init(Context context) {
		DeviceIdentifiers.context = context;
		deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
		// Falls back to the telephony device id when the secure setting returns null.
		if (deviceId == null) {
			deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
		}
		// Checked only when assertions are enabled; otherwise a null id passes silently.
		assert deviceId != null;
	}

	public static void setInfo(AppContextHolder2 appcontextholder) {
		info = appcontextholder;
	}

	public static void setServiceInfo(ServiceContextHolder servicecontextholder) {
		serviceInfo = servicecontextholder;
	}

	// Draws sample strings of several scripts whole and as a single first character;
	// sets a bit for each script whose first glyph differs between the two renderings.
	@CalledFromNative
	private static int detectFontSupport() {
		int j = 0;
		Bitmap bitmap = Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888);
		Bitmap bitmap1 = Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888);

		boolean disableWesternTest = false;
		// On the two listed products, only the first sample is tested, and a positive result on it
		// sets all three bits.
		if ("GT-S5660".equals(Build.PRODUCT) || "GT-S5830".equals(Build.PRODUCT)) {
			disableWesternTest = true;
		} else {
			disableWesternTest = false;
		}

		TextPaint textPaint = new TextPaint();
		Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
		textPaint.setTypeface(typeface);
		Rect rect = new Rect();
		Canvas canvas = new Canvas();
		String as[] = {"\u05e0\u05e1\u05e2", "\u0628\u062a\u062b", "\ufe91\ufef4\ufee6" };
		char ac[] = new char[1];
		// Runs three samples normally, or one when the western test is disabled.
		for (int k = 0; k < (!disableWesternTest ? 3 : 1); k++) {
			textPaint.getTextBounds(as[k], 0, as[k].length(), rect);
			canvas.setBitmap(bitmap);
			// Clears to transparent because one canvas and both bitmaps are reused on every pass.
			canvas.drawColor(0, android.graphics.PorterDuff.Mode.SRC);
			// Offsetting by the negated bounds puts the text's top-left at the bitmap origin,
			// since rect.top is negative above the baseline.
			canvas.drawText(as[k], -rect.left, -rect.top, textPaint);
			canvas.setBitmap(bitmap1);
			canvas.drawColor(0, android.graphics.PorterDuff.Mode.SRC);
			canvas.drawText(as[k], 0, 1, -rect.left, -rect.top, textPaint);
			ac[0] = as[k].charAt(0);
			// Compares half the first character's width, clamped to 4 through 10 columns; a width
			// of 13.2 gives ceil 14, halved to 7, and a width of 5 gives 2, raised to 4.
			int l = Math.max(Math.min((int) Math.ceil(textPaint.measureText(ac, 0, 1)) / 2, 10), 4);
			// Rows are capped at the 16-pixel bitmap height.
			int i1 = Math.min(rect.height(), 16);
			boolean missing = true;
			// A single differing pixel ends both loops for this sample.
			for (int k1 = 0; missing && k1 < l; k1++) {
				for (int l1 = 0; l1 < i1; l1++) {
					if (bitmap.getPixel(k1, l1) != bitmap1.getPixel(k1, l1)) {
						missing = false;
						break;
					}
				}

			}

			if (!missing) {
				// Sets bit k+1, because + binds tighter than <<: sample 0 sets 2, sample 1 sets 4
				// and sample 2 sets 8. In the reduced test, sample 0 sets 2, 4 and 8, giving 14.
				// Bit 0 is never set.
				j |= 1 << k + 1;
				if (disableWesternTest) {
					j |= 1 << k + 2;
					j |= 1 << k + 3;
				}
			}
		}

		bitmap.recycle();
		bitmap1.recycle();
		return j;
	}

}
