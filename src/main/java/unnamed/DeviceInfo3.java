/*
 * Static source of device and app facts for the ping tasks: a persistent identifier, an externally
 * supplied id with extra properties, build and telephony strings, Wi-Fi and connectivity state.
 * The identifier is looked up in Settings.System, then in private preferences, then in an
 * external-storage file. Each entry is accepted only if its stored checksum matches. A missing id
 * is created when allowed, and the result is written back to the file (if storage is mounted), the
 * preferences and Settings.System. setContext must run before paths that read the static context,
 * such as creating an OUID. Absent string values are reported as the literal NONE.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class DeviceInfo3
{
    private static Context context;

    //监听位置的改变
    private static final LocationListener locationListener = new NoOpLocationListener2();
    /**
     * Set only by setExternalId with a non-empty value, and read through getExternalId.
     */
    private static String externalId;

    private static int externalPositionDrift = -1;

    /**
     * Gathers properties from every successful setExternalId call; later keys overwrite earlier
     * ones, and nothing removes entries.
     */
    private static final Map extras = new HashMap();
	private static Runnable pendingTask;

	private static final Map cache = new HashMap();
    /**
     * Memo for getUuid(Context, boolean); once it is non-null, no store is read again.
     */
    private static String cachedUid;

    static String getExternalId() {
        return externalId;
    }

    /**
     * <p>
     * 	可能 阻塞式 获取该机器唯一的UUID
     * */
	@NonNull
	public synchronized static String getUuid(Context p_pContext)
    {
        // Passes true, so for UID a missing id is always created with newUuid and the result is
        // never empty. The first call may block on file and settings I/O.
        return getUuid(p_pContext, true);
    }

    /*******************
     * <p>依次从Settings.System、SharedPreferences、外部存储文件读取ID，
     * 	<br/>都读取不到时按需创建，最后写回外部文件、SharedPreferences和Settings.System
     * */
	private static String doGetUuid(Context p_pAppContext, @NonNull IdType p_pUid, boolean p_bCreateIfMissing)
    {
        // Declared before the try so that the finally block can close it whether or not opening or
        // writing succeeded.
        BufferedWriter writer = null;
        // 1> 从Settings.System读取
        String v_sCachedUid = Settings.System.getString(p_pAppContext.getContentResolver(),
                            p_pUid.getSettingKey(false));
        // An id is accepted only when its checksum entry equals checkSum(id). A missing or altered
        // checksum discards it and the search falls through to the next store.
        String v_sCheckSum = Settings.System.getString(p_pAppContext.getContentResolver(),
                p_pUid.getSettingKey(true));
        //校验不通过则丢弃
        if ((!checkSum(v_sCachedUid, v_sCheckSum)))
        {
            v_sCachedUid = null;
        }
        //如果上一步没有读取到UID
        if ((null == v_sCachedUid))
        {
            // 2> 从SharedPreferences读取
            SharedPreferences sp = p_pAppContext.getSharedPreferences(
                                    IdType.keyTable[p_pUid.index][5],
                                    Context.MODE_MULTI_PROCESS);
            // Read from the preferences file named in column 5 of keyTable. The write-back below
            // uses a fixed name that equals that column for UID and OUID.
            v_sCachedUid = sp.getString(p_pUid.getPrefKey(false), null);
            v_sCheckSum = sp.getString(p_pUid.getPrefKey(true), null);
            if ((!checkSum(v_sCachedUid, v_sCheckSum)))
            {
                v_sCachedUid = null;
            }
            //如果上一步没有读取到UID
            if ((null == v_sCachedUid))
            {
                // 3> 从外部存储文件读取
                v_sCachedUid = loadUserFile(p_pUid);
            }
        }

        if ((null == v_sCachedUid))
        {
            // 4> 如果没有读取到UID，并且允许创建
            if (p_bCreateIfMissing)
            {
                // UID gets a plain 32-hex-character random id; every other type gets the hashed
                // composite built below.
                if (0 == p_pUid.index)
                {
                    v_sCachedUid = newUuid();
                }
                else
                {
                    //由IMEI、androidId和随机uuid组合后散列
                    String v_sDeviceId = getDeviceId(DeviceInfo3.context);
                    String v_sAndroidId = getAndroidId(DeviceInfo3.context);
                    String v_sUuid = newUuid();
                    StringBuilder v_sb2Uuid = new StringBuilder();
                    // NONE is valueOrNone's placeholder, so an unavailable IMEI or Android ID is
                    // left out instead of being hashed as text; the random part keeps the input
                    // non-empty.
                    if (!("NONE".equals(v_sDeviceId)))
                    {
                        v_sb2Uuid.append(v_sDeviceId);//IMEI
                    }
                    if (!("NONE".equals(v_sAndroidId)))
                    {
                        v_sb2Uuid.append(v_sAndroidId);//androidId
                    }
                    v_sb2Uuid.append(v_sUuid);
                    assert v_sb2Uuid.length() > 0;
                    String v_sTmp = IoUtils.md5(v_sb2Uuid.toString());
                    // The length check guards charAt(25). The result is the first 16 characters,
                    // then "09", then characters 1, 9, 17 and 25, then the rest from index 16. A
                    // 32-character hash therefore gives 16 + 2 + 4 + 16 = 38 characters.
                    if ((null != v_sTmp) && (v_sTmp.length() > 25))
                    {
                        //在散列值第16位后插入"09"及第1、9、17、25位字符
                        v_sCachedUid = v_sTmp.substring(0, 16)
                                    + ((new StringBuilder("09")//固定写上09
                                        .append(v_sTmp.charAt(1)))
                                            .append(v_sTmp.charAt(9)))
                                            .append(v_sTmp.charAt(17))
                                            .append(v_sTmp.charAt(25))
                                        + v_sTmp.substring(16);
                    }
                    else
                    {
                        // The literal NONE is stored with its own checksum, so on later reads it
                        // is accepted like any other id.
                        v_sCachedUid = "NONE";
                    }
                }
            }
        }

        // Every non-null result, including one just read, is written to all stores; a store that
        // was empty or failed its checksum is thereby refilled.
        if ((null != v_sCachedUid))
        {
            // 5>  存储到外部文件
            try
            {
                //外部存储已挂载才写入
                if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)))
                {
                    // The fixed directory name equals keyTable column 6 for UID and OUID, so
                    // loadUserFile reads what is written here.
                    File v_pAppDir = new File(
                                        Environment.getExternalStorageDirectory(),
                                        ".com.opera.mobgather.opus");
                    if ((!v_pAppDir.exists()))
                    {
                        // If mkdir fails, opening the writer throws an IOException, which the
                        // catch ignores; the preferences and Settings.System are still written.
                        v_pAppDir.mkdir();
                    }
                    writer = new BufferedWriter(
                                    new FileWriter(new File(
                                            v_pAppDir,
                                            p_pUid.getUserKey())));
                    // The layout is two lines, the id and then its checksum, matching the two
                    // readLine calls in loadUserFile.
                    writer.write(v_sCachedUid);
                    writer.newLine();
                    writer.write(checkSum(v_sCachedUid));
                }
            }
            catch (IOException eIO)
            {
            }
            finally
            {
                IoUtils.closeQuietly(writer);
            }

            // 6>  存储到SharedPreferences和Settings.System
            String v_sPrefCheckSum = checkSum(v_sCachedUid);
            // In the preferences the id goes under the false key and the checksum under the true
            // key; Settings.System below uses the same pairing.
            SharedPreferences.Editor editor = p_pAppContext.getSharedPreferences(
                                    "statservice_opus_user_prefs",
                                    Context.MODE_MULTI_PROCESS)
                                            .edit();
            editor.putString(p_pUid.getPrefKey(false), v_sCachedUid);
            editor.putString(p_pUid.getPrefKey(true), v_sPrefCheckSum);
            editor.apply();

            String v_sCheckSum2 = checkSum(v_sCachedUid);
            Settings.System.putString(p_pAppContext.getContentResolver(),
                    p_pUid.getSettingKey(false), v_sCachedUid);
            Settings.System.putString(p_pAppContext.getContentResolver(),
                    p_pUid.getSettingKey(true), v_sCheckSum2);
        }
        return v_sCachedUid;
    }
    /*****
     * <p>获取唯一标示符，结果缓存在cachedUid中
     * */
	synchronized static String getUuid(Context p_pAppContext, boolean p_bCreateIfMissing)
    {
        // Only a non-null id is memoized. When nothing is found and creation is off, cachedUid
        // stays null, this call returns an empty string, and the next call searches the stores
        // again.
        return (cachedUid = (null != cachedUid)
        				? cachedUid
        				: doGetUuid(p_pAppContext, IdType.UID, p_bCreateIfMissing))
        			!= null
        				? cachedUid
        				: "";
    }
    /*******************
     * <p>从外部存储目录下的文件读取ID及其校验值，校验通过才返回ID
     * @param p_pType  型别
     * */
	@SuppressLint("InlinedApi")
	private static String loadUserFile(@NonNull IdType p_pType)
    {
        // Both values start null, so every path that reads nothing (storage not mounted, no
        // directory, no file) ends in a failed checksum and a null result.
        String v_sUuid = null;
        String v_sChecksum = null;
        BufferedReader reader = null;
        try
        {
            if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)))
            {
            	// The directory name comes from keyTable column 6 and the file name from column 0
            	// through getUserKey.
            	File v_pAppDir = new File(
                        Environment.getExternalStorageDirectory(),
                        IdType.keyTable[p_pType.index][6]);
                if ((v_pAppDir.exists()))
                {
                    // A missing file throws FileNotFoundException, which is an IOException and is
                    // handled below.
                    reader = new BufferedReader(new FileReader(new File(//文件不存在会抛异常
                                    v_pAppDir,
                                    p_pType.getUserKey())));
                    v_sUuid = reader.readLine();
                    v_sChecksum = reader.readLine();//校验值
                }
            }
        }
        catch (IOException eIO)
        {
            // Clearing the checksum forces a null result even when the id line was read before a
            // later read failed.
            v_sChecksum = null;
        }
        finally
        {
            IoUtils.closeQuietly(reader);
        }
        //校验通过则返回uid
        return (checkSum(v_sUuid, v_sChecksum) ? v_sUuid : null);
    }
    /**
     * True only when both values are present and the stored checksum equals the recomputed one; a
     * null id from an empty store is always rejected.
     */
    private static boolean checkSum(String v_sUid, String v_sCheckSum)
    {
        return ((null != v_sUid)
                && (null != v_sCheckSum)
                && (checkSum(v_sUid).equals(v_sCheckSum)));
    }
    /**********
     * 外部调用
     * <p>设置外部唯一标示符
     * @param p_sUuid	提供对外uuid
     * @param p_pProperties	附加属性映射
     * @return	p_sUuid是否合法
     * */
	static boolean setExternalId(String p_sUuid, Map p_pProperties)
    {
    	//如果提供的uuid值合法，将其赋值给static字段externalId
    	//并把附加属性放入extras
        boolean v_bSet;
        // TextUtils.isEmpty also covers null. A rejected id leaves externalId and extras
        // untouched, so any earlier id stays in effect.
        if (TextUtils.isEmpty(p_sUuid))
        {
            v_bSet = false;
        }
        else
        {
            externalId = p_sUuid;
            if ((null != p_pProperties))
            {
                extras.putAll(p_pProperties);
            }
            v_bSet = true;
        }

        return v_bSet;
    }
    /**
     * <p>获取针对一个用户及其设备的唯一表示ouid
     * */
	@NonNull
    static String getOuid(Context context)
    {
        // Not memoized: each call searches all stores and writes the id back. When none is found,
        // a new OUID is built from the static context, so setContext must have run.
        return doGetUuid(context, IdType.OUID, true);
    }
    /**
     * <p>判断p_sValue 是否为空 不为空则直接返回p_sValue 否则返回字符串NONE
     * */
    private static String valueOrNone(String p_sValue)
    {
        // Turns null and "" into NONE, so callers never receive an empty value from the build and
        // telephony getters that use it.
        return TextUtils.isEmpty(p_sValue) ? "NONE" : p_sValue;
    }

    static Map getExtras() {
        // Returns a read-only view backed by extras, so entries added by later setExternalId calls
        // show through it.
        return Collections.unmodifiableMap(extras);
    }

    static Context getContext() {
        return context;
    }

    /**
     * <p>生成字符串的签名：hashCode左移32位，与FNV-1a散列再混合后的值按位或
     * */
    static String checkSum(String s)
    {
        // The high 32 bits come from String.hashCode and the low bits from an FNV-1a pass plus
        // extra mixing. Changing this method invalidates every stored checksum, so existing ids
        // are rejected and recreated, and it also renames the OUID keys that IdType derives from
        // it.
        int h = s.hashCode();
        long highBits = (long) h << 32;
        // 0x811c9dc5 and 0x01000193 are the 32-bit FNV-1a offset basis and prime; int
        // multiplication wraps modulo 2^32, as the algorithm expects.
        int fnv = 0x811c9dc5;
        for (int i = 0; i < s.length(); i++)
        {
            fnv = (fnv ^ s.charAt(i)) * 0x01000193;
        }

        int murmur1 = (fnv << 13) + fnv;
        // The >> shifts are arithmetic, so a negative intermediate keeps its sign bit through the
        // mixing.
        int murmur2 = murmur1 ^ (murmur1 >> 7);
        int murmur3 = murmur2 + (murmur2 << 3);
        int murmur4 = murmur3 ^ (murmur3 >> 17);
        int midmurtmp = murmur4 + (murmur4 << 5);

        // midmurtmp is widened from int with sign extension. When it is negative, the upper 32
        // bits become all ones whatever hashCode was.
        long value = midmurtmp | highBits;
        // Negative values are negated before formatting, so typical results are plain decimal
        // strings of up to 19 digits.
        String str = String.valueOf(value <= 0 ? -value : value);
        return str;
    }

    static void setContext(Context context) {
        DeviceInfo3.context = context;
    }
    /**
     * <p>获取系统的版本信息： 当前版本类型 typename + 当前版本号
     * */
	static String getOsVersion()
    {
        // Prefixes the release string with "Android_"; unlike the other build getters, it is not
        // passed through valueOrNone.
        return "Android_" + Build.VERSION.RELEASE;
    }

    /**
     * <p>获取程序版本号
     * */
	static String getAppVersion(Context context)
    {
    	String versionName;
        try
        {
            // Looks up the app's own package with flags 0. On NameNotFoundException the result is
            // NONE; with assertions enabled, the assert fires first.
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            assert false : "PingKitShould not happen!";
            versionName = "NONE";
        }
        return versionName;
    }

    /**    <p>获取当前版本的物理型号
     * */
	static String getModel()
    {
        return Build.MODEL;
    }

	//记录启动时间到firstLaunchTime
	static void recordFirstLaunch(Context context)
	{
        // The current epoch milliseconds are written only when no value is stored, so repeated
        // calls keep the first launch time.
        String firstLaunchTime = context.getSharedPreferences("startupping", Context.MODE_PRIVATE).getString("firstLaunchTime", "");
        if(TextUtils.isEmpty(firstLaunchTime))
        {
            SharedPreferences.Editor editor = context.getSharedPreferences("startupping", Context.MODE_PRIVATE).edit();
            editor.putString("firstLaunchTime", String.valueOf(System.currentTimeMillis()));
            editor.apply();
        }
	}

    static String getManufacturer() {
        return valueOrNone(Build.MANUFACTURER);
    }

    static String getAndroidId(Context context) {
        String result = "NONE";//要获取的值
        try {
            // getDeclaredField throws NoSuchFieldException rather than returning null, so a
            // missing field returns NONE; a null or empty Android ID also becomes NONE.
            if (Settings.Secure.class.getDeclaredField("ANDROID_ID") != null)
            {
            	//通过上下文 获取ContentResolver，再得到物理设备上的AndroidId
                result = valueOrNone(Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID));
            }
        }
        catch (NoSuchFieldException e) {
        	return result;
        }
        return result;
    }

    static String getBoard() {
        return valueOrNone(Build.BOARD);
    }

    static String getMacAddress3(Context p_pContext) {
        String mac;
        try {
            WifiManager wifi = (WifiManager) p_pContext.getSystemService(
                    Context.WIFI_SERVICE);
            // A null WifiManager, connection info or address gives NONE. Unlike the valueOrNone
            // getters, an empty address string is returned as it is.
            if (wifi != null && wifi.getConnectionInfo() != null
                    && wifi.getConnectionInfo().getMacAddress() != null) {
                mac = wifi.getConnectionInfo().getMacAddress();
            } else {
                mac = "NONE";
            }
        } catch (NullPointerException e) {
            mac = "NONE";
        }

        return mac;
    }

    static int getScreenWidth(Context p_pContext) {
        Resources res = p_pContext.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        return metrics.widthPixels;
    }
    /**	<pre>
     * 	获取BootLoader的版本
     * */
	static String getBootloader() {
        return valueOrNone(Build.BOOTLOADER);
    }

    static int getScreenHeight(Context p_pContext) {
        Resources res = p_pContext.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** 品牌
     * */
	static String getBrand() {
        return valueOrNone(Build.BRAND);
    }

    static String getDevice() {
        return valueOrNone(Build.DEVICE);
    }

    /**     <pre>
     * 当前设备的设备id：IMEI  <br/>android下即手机的IMEI
     * */
	static String getDeviceId(Context p_pContext) {
        // valueOrNone maps a null or empty IMEI to NONE, which doGetUuid then leaves out of the
        // OUID composite.
        return valueOrNone(getTelephonyManager(p_pContext).getDeviceId());
    }

    static String getDisplay() {
        return valueOrNone(Build.DISPLAY);
    }

    static String getSubscriberId2(Context p_pContext) {
        return valueOrNone(getTelephonyManager(p_pContext).getSubscriberId());
    }

    static String getFingerprint() {
        return valueOrNone(Build.FINGERPRINT);
    }

    static String getOperatorName(Context p_pContext) {
        return valueOrNone(getTelephonyManager(p_pContext).getNetworkOperatorName());
    }

    static String getHardware() {
        return valueOrNone(Build.HARDWARE);
    }

    //获取链接状态
    static boolean isConnected(Context p_pContext) {
    	NetworkMonitor monitor = NetworkMonitor.getInstance(p_pContext);
        // Reads the networkInfo cached by the NetworkMonitor singleton, creating and registering
        // it on first use. The answer reflects the last connectivity broadcast, not a fresh query.
        return monitor.networkInfo != null && monitor.networkInfo.isConnected();
    }

    static String getBuildId() {
        return valueOrNone(Build.ID);
    }

    /** 互联网类型是否为wifi
     * */
    static boolean isWifi(Context p_pContext) {
    	NetworkMonitor monitor = NetworkMonitor.getInstance(p_pContext);

        // True only for a connected network whose type is TYPE_WIFI; mobile or absent networks
        // give false.
        return monitor.networkInfo != null && monitor.networkInfo.isConnected()
                && monitor.networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    static String getProduct() {
        return valueOrNone(Build.PRODUCT);
    }
    /**
     * 	获得设备的基带固件版本号
     * */
	static String getRadioVersion() {
    	String version = null;
		// API 14 and above use Build.getRadioVersion and API 8 to 13 read Build.RADIO; below API 8
		// the value stays null and becomes NONE.
		if(Build.VERSION.SDK_INT >= 14)
    		version = Build.getRadioVersion();
    	else if(Build.VERSION.SDK_INT >= 8) {
            version = Build.RADIO;
        }

        return valueOrNone(version);
    }

    static String getSerial() {
    	// SerialNumber is called only on API 9 and above, where Build.SERIAL exists; older devices
    	// report NONE.
    	String sn = Build.VERSION.SDK_INT >= 9? SerialNumber.getSerial():null;
        return valueOrNone(sn);
    }

    /****************
     * 执行待执行的任务并将其清除
     * */
	public static void runPending()
	{
		// The field is cleared only after run returns. If run throws, the task stays set and the
		// next call runs it again.
		if(pendingTask != null)
		{
			pendingTask.run();
			pendingTask = null;
		}
	}

    //获取一个uuid，将uuid的-替换为空
    @SuppressLint("InlinedApi")
    private static String newUuid()
    {
        // The 36-character UUID text minus its four dashes gives 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
