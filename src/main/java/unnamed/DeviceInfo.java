/*
 * Static helpers that gather facts about the device, SIM, network, display, CPU, memory and
 * location, mostly as strings where an empty or missing value becomes "NONE" via valueOrNone.
 * Several results are computed once and kept in static fields: asset properties per file, CPU ABI
 * and architecture number, total memory, the MIUI flag and the request limit. Every network query
 * goes through getActiveNetworkInfo2, and a null result there means no network. getLocationLonLat
 * registers one-shot location requests with the shared locationListener and schedules a
 * LocationUpdateRemover 10 seconds later; flushLocationRequest runs that remover early.
 * writeInvitation joins the device identifier and product key, and stores the result with a
 * hashToDigits checksum in shared preferences and system settings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.opera.android.settings.SettingsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {
    /**
     * Evaluates to 5; getRequestLimit uses it only while enabled is true, and uses 99 otherwise.
     */
    private static final int defaultRequestLimit = Math.min(5, 99);
    private static boolean enabled = false;
    /**
     * -1 means not yet computed; once getRequestLimit stores a positive value, later setEnabled
     * calls no longer change the limit.
     */
    private static int cachedRequestLimit = -1;
    /**
     * Null until getCpuArch finds an architecture; a null result is not cached, so the lookup runs
     * again on the next call.
     */
    private static String cpuAbiCache;
    /**
     * -1 means /proc/cpuinfo has not been read yet; a stored 0 still counts as cached.
     */
    private static int cachedCpuArch = -1;
    /**
     * Set after the first isMiuiRom call, even if build.prop could not be read; miuiRom then stays
     * false for good.
     */
    private static boolean miuiChecked = false;
    private static boolean miuiRom = false;

    /**
     * Package-private so that LocationUpdateRemover can null both fields when it runs;
     * flushLocationRequest acts only while both are non-null.
     */
    static Runnable locationTimeoutTask;
    static Handler locationHandler;


    /**
     * A single shared instance, so that removeUpdates in LocationUpdateRemover unregisters the
     * same listener that requestSingleUpdate registered.
     */
    static final LocationListener locationListener = new NoOpLocationListener();


    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String valueOrNone(String value) {
        // Both null and "" map to "NONE", so callers never get an empty identifier.
        return TextUtils.isEmpty(value) ? "NONE" : value;
    }

    private DeviceInfo() {
    }

    /**
     * Looks only at the active network's type, not at whether it is connected; with onlyAvailable
     * false, any active mobile network counts even if isAvailable() is false.
     */
    private static boolean isMobileNetwork(Context context, boolean onlyAvailable) {
        boolean isMobile = false;
        NetworkInfo info = getActiveNetworkInfo2(context);
        if (info != null) {
            if (!onlyAvailable || info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    isMobile = true;
                }
            }
        }
        return isMobile;
    }

    private static String getAndroidId(Context context) {
        String androidId = "NONE";
        // Any failure, including a SecurityException or a provider error, leaves the "NONE"
        // default.
        try {
            androidId = valueOrNone(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Throwable ignored) {
        }
        return androidId;
    }

    /**
     * Loads each asset file at most once per process and keeps it in propertiesCache; the lock
     * covers both the lookup and the load, so concurrent callers never load the same file twice.
     */
    private static String getAssetProperty(Context context, String propFile, String key, String defValue) {
        synchronized (propertiesCache) {
            Properties props = propertiesCache.get(propFile);
            if (props == null) {
                props = new Properties();
                try {
                    props.load(context.getAssets().open(propFile));
                } catch (Exception ignored) {
                }
            }
            // A file that failed to load is cached as an empty Properties, so later calls return
            // defValue without trying to read the asset again.
            propertiesCache.put(propFile, props);
            return props.getProperty(key, defValue);
        }
    }

    /**
     * Builds a 64-bit value whose high word is String.hashCode and whose low word comes from a
     * per-character xor-then-multiply loop, followed by shift/add/xor mixing; the value is then
     * printed as decimal digits.
     */
    private static String hashToDigits(String str) {
        long hash = ((long) str.hashCode()) << 32;
        int i = -2128831035;
        for (int j = 0; j < str.length(); j++) {
            i = i ^ ((int) str.charAt(j));
            i = i * 16777619;
        }
        i = i + (i << 13);
        i = i ^ (i >> 7);
        i = i + (i << 3);
        i = i ^ (i >> 17);
        i = i + (i << 5);
        hash |= ((long) i);
        // The sign is dropped so the checksum is digits only; for example, a combined value of -42
        // gives "42".
        return String.valueOf(hash > 0 ? hash : -hash);
    }

    /**
     * Cancels the pending 10-second timeout and runs the remover at once, which stops listening
     * for location and clears both static fields.
     */
    public static void flushLocationRequest() {
        if (locationHandler != null && locationTimeoutTask != null) {
            locationHandler.removeCallbacksAndMessages(null);
            locationTimeoutTask.run();
        }
    }

    /** Every turbo error is reported (not only the listed ones) in a debuggable build. */
    public static boolean isFullReportingEnabled(Context context) {
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * An emulator is assumed at once for goldfish hardware or an operator name of "Android";
     * otherwise six Build heuristics each add one point.
     */
    public static boolean isEmulator(Context context) {
        int rating = 0;

        if (("goldfish".equals(Build.HARDWARE) ||
                "Android".equals(valueOrNone(getTelephonyManager(context).getNetworkOperatorName())))) {
            return true;
        }

        if (Build.FINGERPRINT != null) {
            rating += (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("test")) ? 1 : 0;
        }
        if (Build.PRODUCT != null) {
            rating += Build.PRODUCT.contains("sdk") ? 1 : 0;
        }
        if (Build.MODEL != null) {
            rating += Build.MODEL.contains("sdk") ? 1 : 0;
        }
        rating += ("unknown".equals(Build.MANUFACTURER)) ? 1 : 0;
        if (Build.BRAND != null) {
            rating += (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ? 1 : 0;
        }
        rating += "unknown".equals(Build.BOARD) ? 1 : 0;

        // At least two hits are needed; for example, a FINGERPRINT starting with "generic" plus a
        // MODEL containing "sdk" gives rating 2, which returns true, while a single hit alone does
        // not.
        return rating > 1;
    }

    public static void setEnabled(boolean enabled) {
        DeviceInfo.enabled = enabled;
    }

    /**
     * A fixed key that writeInvitation appends to the device identifier before hashing.
     */
    public static String getProductKey() {
        return "example_10e_2u6";
    }

    public static String getViewIntentPackage(Context context, String defaultValue) {
        // Resolves which activity would open a plain http URL, so the result is the package of the
        // default handler for web links, or defaultValue when nothing resolves.
        return getResolvedPackageName(context, new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.browser.example")),
                defaultValue);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return valueOrNone(Build.MANUFACTURER);
    }

    /**
     * Synchronized on the class, like getUniqueId; the nested call works because the lock is
     * reentrant.
     */
    public static synchronized String getDeviceIdentifier(Context context) {
        return getUniqueId(context, true);
    }

    public static String getImsi(Context context) {
        return valueOrNone(getTelephonyManager(context).getSubscriberId());
    }

    public static String getImei(Context context) {
        return valueOrNone(getTelephonyManager(context).getDeviceId());
    }

    public static String getAppId(Context context) {
        return StatisticsSdk.getDeviceInfo(context);
    }

    public static String getCampaignName(Context context) {
        return getAssetProperty(context, "oupeng.properties", "OM-Campaign", "example-english");
    }

    /**
     * Keyed by asset file name; guarded by synchronizing on the map itself in getAssetProperty.
     */
    private static Map<String, Properties> propertiesCache = new HashMap<>();

    /**
     * Looks up the ANDROID_ID field by reflection first; if it is absent the lookup throws
     * NoSuchFieldException and "NONE" is returned.
     */
    public static String getAndroidIdOrNone(Context context) {
        String androidId = "NONE";
        try {
            Field androidIdConst = Settings.Secure.class.getDeclaredField("ANDROID_ID");
            if (androidIdConst != null) {
                androidId = getAndroidId(context);
            }
        } catch (NoSuchFieldException ignored) {
        }
        return androidId;
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getEnabledFeatures() {
        return "bar_code_scan,one_key_share,search_page";
    }

    public static String getVersionTag() {
        return PublicIpFetcher.getIp();
    }

    public static int getNetworkType2(Context context) {
        return getTelephonyManager(context).getNetworkType();
    }

    /**
     * Any exception here, such as a missing network-state permission, is logged and becomes null,
     * which every caller treats as having no network.
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            Logger.logError("DeviceInfoUtils", "Exception when getActiveNetworkInfo!", e);
        }
        return info;
    }

    public static boolean isMobileAvailable(Context context) {
        return isMobileNetwork(context, true);
    }

    public static boolean isMobileConnected(Context context) {
        return isMobileNetwork(context, false);
    }

    /**
     * For mobile networks the subtype name is returned (for example the radio technology) instead
     * of the generic type name; null is returned when there is no available network.
     */
    public static String getNetworkTypeName(Context context) {
        String name = null;
        NetworkInfo info = getActiveNetworkInfo2(context);
        if (info != null && info.isAvailable()) {
            name = info.getType() == ConnectivityManager.TYPE_MOBILE ? info.getSubtypeName() : info.getTypeName();
        }
        return name;
    }

    /**
     * The extra info is returned only for an available mobile network; Wi-Fi and other types give
     * null.
     */
    public static String getApnExtraInfo(Context context) {
        String info = null;
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                info = networkInfo.getExtraInfo();
            }
        }
        return info;
    }

    /**
     * firstInstallTime is in milliseconds since the epoch and comes out as a decimal string;
     * before Gingerbread, or if no PackageInfo is returned, the result is "NONE".
     */
    public static String getInstallTime(Context context) {
        String installTime = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            PackageInfo packageInfo = DeviceInfo2.getPackageInfo2(context);
            if (packageInfo != null) {
                installTime = String.valueOf(packageInfo.firstInstallTime);
            }
        }
        return valueOrNone(installTime);
    }

    /**
     * Returns only cached positions: the one-shot requests below refresh providers for later
     * calls, and the result comes from getLastKnownLocation. The Pair holds longitude first and
     * latitude second.
     */
    public static Pair getLocationLonLat(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String providerOrig : locationManager.getProviders(true)) {
            // Callbacks go to the main looper with a listener that ignores them; the requests stay
            // registered until LocationUpdateRemover removes them.
            locationManager.requestSingleUpdate(providerOrig, locationListener, Looper.getMainLooper());
        }
        String[] providers = new String[]{
                LocationManager.GPS_PROVIDER,
                LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER,
        };
        Location location = null;
        // Checks GPS, then network, then passive, and keeps the first non-null fix; if none has
        // one, both values become "NONE".
        for (String providerOrig : providers) {
            location = locationManager.getLastKnownLocation(providerOrig);
            if (location != null) {
                break;
            }
        }
        if (locationHandler != null) {
            // Drops the remover from an earlier call before a new one is scheduled, so only one
            // timeout is pending at a time.
            locationHandler.removeCallbacksAndMessages(null);
        } else {
            locationHandler = new Handler(Looper.getMainLooper());
        }

        locationTimeoutTask = new LocationUpdateRemover(locationManager);
        // After 10000 ms the remover unregisters the listener, which bounds how long the
        // single-update requests stay active.
        locationHandler.postDelayed(locationTimeoutTask, 10000);

        return Pair.create(
                valueOrNone(location != null ? String.valueOf(location.getLongitude()) : null),
                valueOrNone(location != null ? String.valueOf(location.getLatitude()) : null));
    }

    /**
     * With MATCH_DEFAULT_ONLY only activities that accept the default category are considered;
     * defaultName is kept when nothing resolves.
     */
    private static String getResolvedPackageName(Context context, Intent intent, String defaultName) {
        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null) {
            defaultName = info.activityInfo.packageName;
        }
        return defaultName;
    }

    public static String getMcc(Context context) {
        String networkOperator = getTelephonyManager(context).getSimOperator();
        // The SIM operator string is MCC followed by MNC; for "12345" the MCC is "123", and
        // anything shorter than three characters gives "".
        return !TextUtils.isEmpty(networkOperator) && networkOperator.length() >= 3 ?
                networkOperator.substring(0, 3) : "";
    }

    public static String getMnc(Context context) {
        String networkOperator = getTelephonyManager(context).getSimOperator();
        // Everything after the first three characters: "12345" gives "45", and a string of exactly
        // three characters gives "".
        return !TextUtils.isEmpty(networkOperator) && networkOperator.length() > 3 ?
                networkOperator.substring(3) : "";
    }

    public static String getSimSerialNumber2(Context context, String defaultValue) {
        String serial = getTelephonyManager(context).getSimSerialNumber();
        // Null or empty serials both fall back to defaultValue.
        return TextUtils.isEmpty(serial) ? defaultValue : serial;
    }

    public static String getSimSerialOrNone(Context context) {
        return valueOrNone(getSimSerialNumber2(context, null));
    }

    /**
     * Uses the SIM serial, despite the variable name imsi, and returns a two-element array
     * {operator, operatorSub} that defaults to two empty strings; any exception keeps whatever was
     * set before it.
     */
    public static String[] getMobileOperatorInfo(Context context) {
        assert context != null;
        String operator = "";
        String operatorSub = "";

        try {
            String imsi = getSimSerialOrNone(context);
            if (imsi != null && imsi.length() >= 6 && imsi.startsWith("8986")) {
                String mncText = imsi.substring(4, 6);
                int mnc = CommonUtils.parseInt(mncText, 4);
                // Characters 4 and 5 select one of eight entries; a value outside 0..7 is clamped
                // to index 4, which is "". For example, "898601..." gives 1, which selects
                // "UNICOM".
                operator = new String[]{
                        "", "UNICOM",
                        "", "TELECOM",
                        "", "TELECOM",
                        "UNICOM", "",
                }[mnc < 0 || mnc >= 8 ? 4 : mnc];

                // A sub-code is looked up only for a serial that mapped to "" and has at least 10
                // characters (characters 8 and 9), or to "UNICOM" and has at least 11 (characters
                // 9 and 10).
                if ("".equals(operator) && imsi.length() >= 10) {
                    String mcInfo = imsi.substring(8, 10);
                    int mc = CommonUtils.parseInt(mcInfo, 0);
                    operatorSub = new String[]{
                            "", //0
                            "", "", "", "", "", //5
                            "", "", "", "", "", //10
                            "", "", "", "", "", //15
                            "", "", "", "", "", //20
                            "", "", "", "", "", //25
                            "", "", "", "", "", //30
                            "",
                    }[mc < 0 || mc >= 32 ? 0 : mc];

                } else if ("UNICOM".equals(operator) && imsi.length() >= 11) {
                    String mcInfo = imsi.substring(9, 11);
                    int mc = CommonUtils.parseInt(mcInfo, 0);
                    SparseArray<String> shortNames = new SparseArray<>(98);
                    shortNames.put(0, "");
                    shortNames.put(10, "");
                    shortNames.put(11, "");
                    shortNames.put(13, "");
                    shortNames.put(17, "");
                    shortNames.put(18, "");
                    shortNames.put(19, "");
                    shortNames.put(30, "");
                    shortNames.put(31, "");
                    shortNames.put(34, "");
                    shortNames.put(36, "");
                    shortNames.put(38, "");
                    shortNames.put(50, "");
                    shortNames.put(51, "");
                    shortNames.put(59, "");
                    shortNames.put(70, "");
                    shortNames.put(71, "");
                    shortNames.put(74, "");
                    shortNames.put(75, "");
                    shortNames.put(76, "");
                    shortNames.put(79, "");
                    shortNames.put(81, "");
                    shortNames.put(83, "");
                    shortNames.put(84, "");
                    shortNames.put(85, "");
                    shortNames.put(86, "");
                    shortNames.put(87, "");
                    shortNames.put(88, "");
                    shortNames.put(89, "");
                    shortNames.put(90, "");
                    shortNames.put(91, "");
                    shortNames.put(97, "");

                    // Codes that are not in the table fall back to entry 0, so operatorSub is
                    // never null here.
                    if (shortNames.get(mc) == null) {
                        mc = 0;
                    }
                    operatorSub = shortNames.get(mc);
                }
            }
        } catch (Exception ignore) {
        }

        return new String[]{operator, operatorSub};
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getWebViewEngine() {
        return FeatureFlags.getInstance().isChromium() ? "chromium" : "";
    }

    public static String getFirstLaunchTime() {
        return valueOrNone(SettingsManager.getInstance().getStringValue("first_launch_time"));
    }

    public static synchronized String getUniqueId(Context context, boolean checkForStoredInfo) {
        return StatisticsSdk.getDeviceInfo(context, checkForStoredInfo);
    }

    /** The orientation the activity shows now, as an ActivityInfo.SCREEN_ORIENTATION_* value. */
    public static int getScreenOrientation(android.app.Activity activity) {
        android.view.Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        display.getMetrics(metrics);
        boolean upright = rotation == android.view.Surface.ROTATION_0 || rotation == android.view.Surface.ROTATION_180;
        // When rotated by 90 or 270 degrees, a wider-than-tall display means the device is
        // naturally portrait. For example, rotation 1 with 1920x1080 metrics gives naturalPortrait
        // true and returns portraitNatural[1], which is 0.
        boolean naturalPortrait = upright ? metrics.heightPixels > metrics.widthPixels
                : metrics.widthPixels > metrics.heightPixels;
        int[] portraitNatural = {1, 0, 9, 8};
        int[] landscapeNatural = {0, 9, 8, 1};
        // Both tables are indexed by Surface rotation 0..3, so the value maps directly to an
        // index.
        return (naturalPortrait ? portraitNatural : landscapeNatural)[rotation];
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isUnknownDevice() {
        return "".equalsIgnoreCase(Build.MANUFACTURER) &&
                "".equalsIgnoreCase(Build.DEVICE);
    }

    /**
     * Reads /system/build.prop once and caches the answer; any of the three properties being
     * present marks the ROM.
     */
    public static boolean isMiuiRom() {
        if (miuiChecked) {
            return miuiRom;
        }

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            Properties properties = new Properties();
            properties.load(stream);
            miuiRom = properties.getProperty("", null) != null
                    || properties.getProperty("", null) != null
                    || properties.getProperty("ro.miui.internal.storage", null) != null;
        } catch (IOException ignored) {
        } finally {
            if (stream != null) {
                IoUtils.closeQuietly(stream);
            }
        }

        miuiChecked = true;
        return miuiRom;
    }

    /**
     * isHeightWider is true when width exceeds height. The method returns true when the display is
     * landscape-shaped at rotation 0/180, or portrait-shaped at 90/270, which means the device's
     * rotation-0 orientation is landscape.
     */
    public static boolean isNaturalOrientation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int rotation = display.getRotation();
        boolean isHeightWider = dm.heightPixels < dm.widthPixels;
        return ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && isHeightWider)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && !isHeightWider);
    }

    public static int getDisplayOrientationDegrees(Context activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int rotation = display.getRotation();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Moves the rotation by a quarter turn when the metrics show the device's natural
        // orientation is landscape. For example, a landscape-natural tablet at rotation 0 with
        // width > height becomes ROTATION_90 and returns 0.
        if (width < height && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)) {
            rotation = rotation == Surface.ROTATION_90 ? Surface.ROTATION_180 : Surface.ROTATION_0;
        } else if (width > height && (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)) {
            rotation = rotation == Surface.ROTATION_0 ? Surface.ROTATION_90 : Surface.ROTATION_270;
        }
        switch (rotation) {
            case Surface.ROTATION_90:
                return 0;
            case Surface.ROTATION_180:
                return 9;
            case Surface.ROTATION_270:
                return 8;
            case Surface.ROTATION_0:
                return 1;
            default:
                // Reached only if getRotation reports a value outside the four Surface constants.
                return -1;
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static int getRequestLimit() {
        if (cachedRequestLimit > 0) {
            return cachedRequestLimit;
        }

        // For example, with enabled true the first call returns and caches 5; with enabled false
        // it caches 99.
        int limit = enabled ? defaultRequestLimit : 99;
        cachedRequestLimit = limit;
        return limit;
    }

    public static String getBrowserPackageName(Context context) {
        return getViewIntentPackage(context, "NONE");
    }

    public static String getWebSearchPackage(Context context) {
        return getResolvedPackageName(context, new Intent(Intent.ACTION_WEB_SEARCH), "NONE");
    }

    public static String getCellId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int cellId = -1;
        CellLocation cellLocation = telephonyManager.getCellLocation();
        if (cellLocation != null) {
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM && cellLocation instanceof GsmCellLocation) {
                // GSM cells report the cell id; for CDMA the system id is used instead. Any other
                // phone type, or a null location, gives "NONE".
                cellId = ((GsmCellLocation) cellLocation).getCid();
            } else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA && cellLocation instanceof CdmaCellLocation) {
                cellId = ((CdmaCellLocation) cellLocation).getSystemId();
            }
        }
        return cellId != -1 ? Integer.toString(cellId) : "NONE";
    }

    public static String getLocationAreaCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int lac = -1;
        CellLocation cellLocation = telephonyManager.getCellLocation();
        if (cellLocation != null) {
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM && cellLocation instanceof GsmCellLocation) {
                // GSM gives the location area code; CDMA gives the base station id instead.
                lac = ((GsmCellLocation) cellLocation).getLac();
            } else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA && cellLocation instanceof CdmaCellLocation) {
                lac = ((CdmaCellLocation) cellLocation).getBaseStationId();
            }
        }
        return lac != -1 ? Integer.toString(lac) : "NONE";
    }

    public static String getVersionNameOrNone(Context context) {
        return getVersionName(context, "NONE");
    }

    public static String getVersionName(Context context, String defValue) {
        String versionName = defValue;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; with assertions disabled the caller's
            // defValue is returned.
            assert false : "Should not happen!";
        }
        return versionName;
    }

    public static int getNetworkTypeCode(Context context) {
        int result = NetworkState.NONE;
        NetworkInfo info = getActiveNetworkInfo2(context);
        // Only a connected network counts: Wi-Fi maps to WIFI, every other connected type to
        // OTHER, and anything else stays NONE.
        if (info != null && info.isConnected()) {
            result = info.getType() == ConnectivityManager.TYPE_WIFI ?
                    NetworkState.WIFI : NetworkState.OTHER;
        }
        return result;
    }

    public static NetworkCategory getNetworkCategory(Context context) {
        NetworkCategory cat = NetworkCategory.UNKNOWN;
        NetworkInfo info = getActiveNetworkInfo2(context);
        if (info != null && info.isConnected()) {
            // Connection type 9 is classed as ETHERNET and checked before Wi-Fi and mobile.
            if (info.getType() == 9) {
                cat = NetworkCategory.ETHERNET;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                cat = NetworkCategory.WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes that are not listed, including any newer ones, leave the
                // category UNKNOWN.
                switch (info.getSubtype()) {
                    case 1: // GPRS
                    case 2: // EDGE
                    case 4: // CDMA
                    case 7: // 1xRTT
                    case 11: // iDEN
                        cat = NetworkCategory.TYPE_2G;
                        break;
                    case 3: // UMTS
                    case 5: // EVDO rev. 0
                    case 6: // EVDO rev. A
                    case 8: // HSDPA
                    case 9: // HSUPA
                    case 10: // HSPA
                    case 12: // EVDO rev. B
                    case 14: // eHRPD
                    case 15: // HSPA+
                        cat = NetworkCategory.TYPE_3G;
                        break;
                    case 13: // LTE
                        cat = NetworkCategory.TYPE_4G;
                        break;
                }
            }
        }
        return cat;
    }

    public static String getNetworkCategoryName(Context context) {
        return getNetworkCategory(context).displayName;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Each check calls getConnectionInfo again; the result is "NONE" when the manager, the
        // connection info or the address is null.
        return wifiManager != null && wifiManager.getConnectionInfo() != null
                && wifiManager.getConnectionInfo().getMacAddress() != null
                ? wifiManager.getConnectionInfo().getMacAddress() : "NONE";
    }

    public static String getAndroidVersion() {
        return "Android_" + Build.VERSION.RELEASE;
    }

    public static synchronized String getCpuArch() {
        String arch = null;
        String abi;

        // A cached ABI string is returned without reading Build again.
        if (cpuAbiCache != null) {
            return cpuAbiCache;
        }

        abi = Build.CPU_ABI;
        if (abi.toLowerCase(Locale.US).contains("")) {
            arch = "";
            int num = getCpuArchitectureNumber();
            if (num != 0) {
                arch += Integer.toString(num);
            }
        } else if (Build.CPU_ABI.toLowerCase(Locale.US).contains("mips")) {
            arch = "mips";
        } else if (Build.CPU_ABI.toLowerCase(Locale.US).contains("")) {
            arch = "";
        }

        cpuAbiCache = arch;

        return arch;
    }

    /**
     * Synchronized with getCpuArch, which calls it while holding the same class lock.
     */
    public static synchronized int getCpuArchitectureNumber() {
        if (cachedCpuArch >= 0) {
            return cachedCpuArch;
        }

        int result = 0;
        final String kCpuInfoPath = "/proc/cpuinfo";
        final String kArchPattern = "CPU architecture:\\s*(\\d+)";

        BufferedReader reader = null;
        try {
            Pattern pattern = Pattern.compile(kArchPattern, Pattern.CASE_INSENSITIVE);
            File file = new File(kCpuInfoPath);
            reader = new BufferedReader(new FileReader(file));

            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                // Only the first matching line counts; for example "CPU architecture: 8" yields 8,
                // and a file with no match leaves 0.
                if (matcher.find()) {
                    String num = matcher.group(1);
                    result = CommonUtils.parseInt(num, result);
                    break;
                }
            }
        } catch (IOException e) {
            // default to 0 on error
        } finally {
            if (reader != null) {
                IoUtils.closeQuietly(reader);
            }
        }

        // Caches 0 as well, so a failed read is not retried.
        cachedCpuArch = result;
        return result;
    }

    public static synchronized String getCpuArchOrNone() {
        return valueOrNone(getCpuArch());
    }

    /**
     * Returns the non-loopback addresses of all network interfaces, comma separated.
     */
    public static String getIpAddresses() {
        StringBuilder builder = new StringBuilder();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                while (networkInterfaces.hasMoreElements()) {
                    Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress address = inetAddresses.nextElement();
                        if (!address.isLoopbackAddress()) {
                            builder.append(',').append(address.getHostAddress());
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // On failure any addresses already collected are discarded, so the method returns ""
            // instead of a partial list.
            builder = new StringBuilder();
            Logger.logError("DeviceInfoUtils", "Fail when get ips, message = " + e.getMessage());
        }
        // substring(1) removes the leading comma; with no non-loopback addresses the builder is
        // empty and "" is returned.
        return builder.length() > 0 ? builder.substring(1) : "";
    }

    public static synchronized long getTotalMemory() {
        // 0 means not read yet, so a read that fails or yields 0 is attempted again on the next
        // call.
        if (cachedTotalMemory != 0) {
            return cachedTotalMemory;
        }

        BufferedReader reader = null;
        try {
            // PlatformFeatures is switched on only while the file is read and switched off again
            // in the finally block, whatever the outcome.
            PlatformFeatures.getInstance().setEnabled(true);

            reader = new BufferedReader(new FileReader("/proc/meminfo"), 128);
            // Only the first line of /proc/meminfo is examined.
            String memTotal = reader.readLine();
            final String memTotalPattern = "";
            Pattern pattern = Pattern.compile(memTotalPattern);
            Matcher matcher = pattern.matcher(memTotal);
            matcher.find();

            String m = matcher.group(0);
            // The cached value (0 on the first successful pass) is passed as the fallback if the
            // match is not a number.
            long result = CommonUtils.parseLongOrDefault(m, cachedTotalMemory);
            cachedTotalMemory = result;
        } catch (IOException e) {
            // default to 0MB on error
        } finally {
            if (reader != null) {
                IoUtils.closeQuietly(reader);
            }
            PlatformFeatures.getInstance().setEnabled(false);
        }
        return cachedTotalMemory;
    }

    private static long cachedTotalMemory = 0;

    public static void writeInvitation(Context context) {
        // The string is the device identifier followed by the fixed product key; it is paired with
        // its hashToDigits checksum.
        final String invitation = getDeviceIdentifier(context) + getProductKey();
        String checkSum = hashToDigits(invitation);
        // Multi-process mode is requested so other processes of the app can read the stored
        // values.
        SharedPreferences sharedPreferences = context.getSharedPreferences("invitation_prefs", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("invitation", invitation);
        editor.putString("checkSum", checkSum);
        // apply() queues the write to disk asynchronously, so it is not undone if the settings
        // write below fails.
        editor.apply();

        try {
            // The same value and checksum are written again into system settings under separate
            // keys.
            final String passed = getDeviceIdentifier(context) + getProductKey();
            String passedcheckSum = hashToDigits(passed);
            Settings.System.putString(context.getContentResolver(), "invitation.passed", passed);
            Settings.System.putString(context.getContentResolver(), "invitation.passed.checksum", passedcheckSum);
        } catch (Exception exception) {
            // Writing system settings can be refused, for example without permission to modify
            // them; the failure is only logged, and the preferences written above stay in place.
            Logger.logError("DeviceInfoUtils", "Could not write invitation verification passed code into Settings", exception);
        }
    }

    public static String getBrandName(Context context) {
        return getAssetProperty(context, "oupeng.properties", "", "Example");
    }

}
