/*
 * Process-wide store of device and app facts kept in static fields: the application context and
 * main activity set at startup, the native library directory, cached package info, and a CPU count
 * and maximum frequency that are measured on first request. setAppContext must run before anything
 * that calls getAppContext. setLibraryDir must run before loadNativeLibrary or hasNativeLibrary,
 * because those read the stored path without checking it. The three decode flags are set once at
 * class load by trying to decode a data URI. The only instance method is getMemoryLimit, and
 * createDeviceInfo picks its version by platform level.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.opera.android.OperaMainActivity;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

public class DeviceInfo2 {

    public static final boolean SUPPORTS_DECODE_API14;
    public static final boolean SUPPORTS_DECODE_API18;
    public static final boolean SUPPORTS_DECODE_API18_ALT;

    /** Feature switches the turbo proxy is told at start; none is on unless set. */
    public static boolean optionFlag;
    public static boolean baseFeatureSupported;
    public static boolean extraFeatureSupported;

    private static OperaMainActivity mainActivity;
    private static Context appContext;
    private static PackageInfo packageInfo;
    private static String libraryDir;
    /**
     * Caches for the sysfs readers; 0 and -1 mean the value has not been measured yet.
     */
    private static int cpuCount = 0;
    private static long maxCpuFrequency = -1;

    static {
        // Each flag is true only when the platform level is high enough and canDecodeBitmap
        // succeeds on its sample.
        SUPPORTS_DECODE_API14 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && canDecodeBitmap("");
        SUPPORTS_DECODE_API18 = isApi18OrLater() && canDecodeBitmap("");
        SUPPORTS_DECODE_API18_ALT = isApi18OrLater() && canDecodeBitmap("");
    }

    public static OperaMainActivity getMainActivity() {
        return mainActivity;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void setMainActivity(OperaMainActivity activity) {
        mainActivity = activity;
    }

    public static void loadNativeLibrary(String name) {
        // The stored directory already ends with a separator, and mapLibraryName gives the
        // platform file name, such as libfoo.so for foo; System.load needs this absolute path.
        System.load(libraryDir + System.mapLibraryName(name));
    }

    public static boolean hasFileInLibraryDir(Context ctx, String name) {
        // Unlike hasNativeLibrary, this resolves the directory from the given context on each call
        // instead of using the stored path.
        String fullName = getNativeLibraryDir(ctx) + File.separator + name;
        return new java.io.File(fullName).exists();
    }

    public static long getFileLastModified(String path) {
        // A null or empty path gives 0, the same value File.lastModified returns for a missing
        // file.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return file.lastModified();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setLibraryDir(Context appContext) {
        // The trailing separator lets file names be appended directly.
        libraryDir = getNativeLibraryDir(appContext) + File.separatorChar;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = null;
        try {
            // Integer.MAX_VALUE asks for every running service; a SecurityException is treated as
            // no service running.
            services = manager.getRunningServices(Integer.MAX_VALUE);
        } catch (SecurityException e) {
        }
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                // Only the class name of each service is compared, not its package.
                if (className.equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drops the cached package info, so it is read again (after the package was replaced). */
    public static synchronized void refresh() {
        packageInfo = null;
    }

    /**
     * Package info is read once and reused until refresh clears it; both methods are synchronized
     * so a clear and a read do not interleave.
     */
    public static synchronized PackageInfo getPackageInfo2(Context context) {
        if (packageInfo == null) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // The app's own package is not expected to be missing; with assertions on this
                // stops, otherwise null is returned and nothing is cached, so the next call tries
                // again.
                assert false;
                return null;
            }
        }
        return packageInfo;
    }

    public static DeviceInfo2 createDeviceInfo() {
        // ECLAIR and later get the subclass that reads the memory class from ActivityManager;
        // earlier levels use the VM heap limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            return new LegacyDeviceInfo();
        }
        return new DeviceInfo2();
    }

    public static boolean hasNativeLibrary(String name) {
        // setLibraryDir must have run first; otherwise the string concatenation would start the
        // path with "null".
        assert DeviceInfo2.libraryDir != null;
        return new java.io.File(DeviceInfo2.libraryDir + System.mapLibraryName(name)).exists();
    }

    public static synchronized int getCpuCount() {
        if (cpuCount > 0) {
            return cpuCount;
        }

        try {
            // Counts the entries under /sys/devices/system/cpu/ that CpuDirFilter accepts; if
            // listing fails, listFiles returns null, and the resulting exception sets the count to
            // 1. A count of 0 is not cached, so it is measured again on the next call.
            cpuCount = new java.io.File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
        } catch (Exception e) {
            cpuCount = 1;
        }
        return cpuCount;
    }

    public static long getLastUpdateTime(Context context) {
        PackageInfo pi = getPackageInfo2(context);
        // lastUpdateTime is used from GINGERBREAD on; otherwise, or without package info, the APK
        // file's modification time is used, and 0 if that file is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && pi != null) {
            return pi.lastUpdateTime;
        }

        File f = new File(context.getPackageResourcePath());
        return f.exists() ? f.lastModified() : 0;
    }

    private static boolean canDecodeBitmap(String dataUri) {
        byte[] data = UrlUtils.decodeDataUri(dataUri);
        assert data != null;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated; success is judged by the
        // reported size.
        opts.inJustDecodeBounds = true;

        try {
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (Exception e) {
        }

        // Size fields that were never filled in are not positive, so a failed or thrown decode
        // returns false.
        return !(opts.outWidth <= 0 || opts.outHeight <= 0);
    }

    private static String getNativeLibraryDir(Context c) {
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            ApplicationInfo info = c.getApplicationInfo();
            // A system app that has not been updated loads its libraries from /system/lib; updated
            // and ordinary apps use their own install directory.
            if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                    && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                path = "/system/lib";
            } else {
                path = info.nativeLibraryDir;
            }
        } else {
            ApplicationInfo info = c.getApplicationInfo();
            if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                    && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                path = "/system/lib";
            } else {
                // Before GINGERBREAD the lib folder inside the app's data directory is used.
                path = info.dataDir + "/lib";
            }
        }
        return path;
    }

    public static boolean isExternalStorageAvailable() {
        // Storage counts as available when external storage is mounted or when DownloadHelper
        // reports a download directory.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || DownloadHelper.getDownloadDir() != null;
    }

    public static synchronized long getMaxCpuFrequency() {
        if (maxCpuFrequency >= 0) {
            return maxCpuFrequency;
        }

        // The value is set to 0 first so a failed read is also cached, and the files are not read
        // again.
        maxCpuFrequency = 0;
        Charset charset = Charset.defaultCharset();
        // scaling_max_freq is tried first and cpuinfo_max_freq only if that is empty; the text is
        // trimmed before parsing, and a value that does not parse leaves 0.
        String freqVal = FileUtils.readText(new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_max_freq"), charset);

        if (TextUtils.isEmpty(freqVal)) {
            freqVal = FileUtils.readText(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"), charset);
        }

        try {
            if (!TextUtils.isEmpty(freqVal)) {
                maxCpuFrequency = Long.parseLong(freqVal.trim());
            }
        } catch (NumberFormatException e) {
        }

        return maxCpuFrequency;
    }

    private static boolean isApi18OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public long getMemoryLimit(ActivityManager am) {
        // The base version returns the VM's maximum heap size and ignores the ActivityManager.
        return Runtime.getRuntime().maxMemory();
    }
}
