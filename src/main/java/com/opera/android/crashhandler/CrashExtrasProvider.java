package com.opera.android.crashhandler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Locale;

import unnamed.DeviceInfo2;

/**
 * The facts a crash report carries besides the stacks: where to send it, the app version, the
 * device, and the extras block. Pages are not recorded here, so the URL and tab sections stay
 * empty.
 */
final class CrashExtrasProvider {
    private static final String CAT_SERVER = "https://crash.browser.example/cat/upload";
    private static Context context;
    private static String versionName = "";
    private static int versionCode;

    private CrashExtrasProvider() {
    }

    static void init(Context appContext) {
        context = appContext;
        final PackageInfo info = DeviceInfo2.getPackageInfo2(appContext);
        if (info != null) {
            versionName = info.versionName != null ? info.versionName : "";
            versionCode = info.versionCode;
        }
    }

    static String getCatServerAddress() {
        return CAT_SERVER;
    }

    static String getVersionName() {
        return versionName;
    }

    static int getVersionCode() {
        return versionCode;
    }

    static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    static String getAndroidVersionName() {
        return Build.VERSION.RELEASE;
    }

    static String getCrashlogFilename() {
        return String.format(Locale.US, "crash-%d.txt", System.currentTimeMillis());
    }

    /** Where a copy of each crash log is kept (null before init). */
    static java.io.File getCrashlogDir() {
        return context != null ? new java.io.File(context.getFilesDir(), "crashlogs") : null;
    }

    static String getReporterEmail() {
        return "";
    }

    static String getLastOpenedShortUrl() {
        return "";
    }

    static String getOpenTabsUrlsString() {
        return "";
    }

    /** One "key: value" line per fact. */
    static String getAllExtras() {
        final StringBuilder extras = new StringBuilder();
        extras.append("version: ").append(versionName).append(" (").append(versionCode).append(")\n");
        extras.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        extras.append("sdk: ").append(Build.VERSION.SDK_INT).append('\n');
        if (context != null) {
            extras.append("package: ").append(context.getPackageName()).append('\n');
        }
        return extras.toString();
    }
}
