package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helpers for numbers, files, zip archives, installed packages, APK files and launcher shortcuts.
 */
public final class CommonUtils {
    private static final String TAG = "CommonUtils";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static final String INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final Uri LAUNCHER_FAVORITES =
            Uri.parse("content://com.android.launcher.settings/favorites?notify=true");

    private CommonUtils() {
    }

    /** The number in text, or defaultValue when text is null or not a number. */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The number in text, or defaultValue when text is null or not a number. */
    public static long parseLongOrDefault(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** True on a large or extra large screen. */
    public static boolean isTablet() {
        int size = DeviceInfo2.getAppContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Hex MD5 of the certificate this app is signed with, or "" when it cannot be read. */
    public static String getNativeSignature() {
        Context context = DeviceInfo2.getAppContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                String hash = IoUtils.md5(signatures[0].toCharsString());
                return hash != null ? hash : "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no package info: " + e);
        }
        return "";
    }

    /** Writes everything from input to file (its folder is made when missing), then closes input. */
    public static void copyToFile(InputStream input, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream output;
        try {
            output = new FileOutputStream(file);
        } catch (IOException e) {
            // the open failure is the one to report
            IoUtils.closeQuietly(input);
            throw e;
        }
        try {
            FileUtils.copyStream(input, output);
        } finally {
            output.close();
            input.close();
        }
    }

    /** Copies source to target; keeps an existing target unless overwrite is set. */
    public static void copyFile(File source, File target, boolean deleteSource, boolean overwrite)
            throws IOException {
        if (target.isDirectory()) {
            // a folder takes the file under its own name (the pushed pages copy into their folder)
            target = new File(target, source.getName());
        }
        if (target.exists() && !overwrite) {
            return;
        }
        copyToFile(new FileInputStream(source), target);
        if (deleteSource && !source.delete()) {
            throw new IOException("cannot delete " + source);
        }
    }

    /** Deletes file, or a folder with all it holds; with keepRoot the folder itself stays. */
    public static void delete(File file, boolean keepRoot) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, false);
            }
        }
        if (!keepRoot && file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    /** Extracts the zip file into its own folder. */
    public static void unzip(File zip, boolean deleteZip) throws IOException {
        extractToDirectory(zip, zip.getParentFile(), deleteZip, true);
    }

    /**
     * Extracts the zip file into dir. Existing files stay unless overwrite is set; an entry that
     * would land outside dir fails the extraction.
     */
    public static void extractToDirectory(File zip, File dir, boolean deleteZip, boolean overwrite)
            throws IOException {
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream input = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = input.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else if (overwrite || !target.exists()) {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    OutputStream output = new FileOutputStream(target);
                    try {
                        FileUtils.copyStream(input, output);
                    } finally {
                        output.close();
                    }
                }
                input.closeEntry();
            }
        } finally {
            input.close();
        }
        if (deleteZip) {
            zip.delete();
        }
    }

    /** Asks the media scanner to index the file. */
    public static void scanMediaFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }

    /** The installed package, or null when it is not installed. */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** True when the package is installed. */
    public static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /** True when the package is installed with at least the given version code. */
    public static boolean isPackageInstalled(Context context, String packageName, int versionCode) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info != null && info.versionCode >= versionCode;
    }

    /** The installed version code of the package, or -1 when it is not installed. */
    public static int getInstalledVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info != null ? info.versionCode : -1;
    }

    /** True for system packages and this app, which lists of the user's apps leave out. */
    public static boolean shouldSkipPackage(PackageInfo info) {
        ApplicationInfo app = info.applicationInfo;
        if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }
        return info.packageName.equals(DeviceInfo2.getAppContext().getPackageName());
    }

    /** Starts the launcher activity of the package. */
    public static void launchPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "cannot launch " + packageName);
        }
    }

    /** True when the file name ends in .apk. */
    public static boolean isApkFile(File file) {
        return file != null && file.getName().toLowerCase().endsWith(".apk");
    }

    /** True when the file is a package archive that the package manager can read. */
    public static boolean isApkValid(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        PackageManager pm = DeviceInfo2.getAppContext().getPackageManager();
        return pm.getPackageArchiveInfo(file.getPath(), 0) != null;
    }

    /** True for a file named .apk that is not a readable package archive. */
    public static boolean isInvalidApk(File file) {
        return isApkFile(file) && !isApkValid(file);
    }

    /** Opens the system installer for the package archive. */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot install " + file + ": " + e);
        }
    }

    /** The icon of the package archive at path, or null. */
    public static Drawable getApkIcon(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        return info.applicationInfo.loadIcon(pm);
    }

    /** The icon of the app that opens the file at path (the package's own for an APK), or null. */
    public static Drawable getFileIcon(Context context, String path) {
        if (isApkFile(new File(path))) {
            return getApkIcon(context, path);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mimeType);
        PackageManager pm = context.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, 0);
        return info != null ? info.loadIcon(pm) : null;
    }

    /** True when the launcher already holds a shortcut with this title. */
    public static boolean hasShortcut(Context context, String title, String iconResourceName) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LAUNCHER_FAVORITES, new String[] {"title"},
                    "title=?", new String[] {title}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Asks the launcher to add a shortcut that starts intent. */
    public static void installShortcut(Context context, String title, Intent.ShortcutIconResource icon,
            Intent intent) {
        Intent request = new Intent(INSTALL_SHORTCUT);
        request.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        request.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        request.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        request.putExtra("duplicate", false);
        context.sendBroadcast(request);
    }
}
