package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.opera.android.settings.SettingsManager;

import java.io.File;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File names, folders, free space, proxy and credential lookups, and messages for downloads.
 */
public final class DownloadHelper {
    private static final Pattern DISPOSITION_NAME =
            Pattern.compile("filename\\*?\\s*=\\s*(?:UTF-8'')?\"?([^\";]*)\"?", Pattern.CASE_INSENSITIVE);
    /** Credentials given for a host, as {user, password}. */
    private static final Map credentials = new HashMap();

    private DownloadHelper() {
    }

    /** The system's downloads folder, the default download location. */
    public static File getDownloadsDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /** The folder chosen in the settings ("downloads_location"), else the system's downloads folder. */
    public static File getDownloadDirectory() {
        String location = SettingsManager.getInstance().getStringValue("downloads_location");
        File dir = TextUtils.isEmpty(location) ? getDownloadsDirectory() : new File(location);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The download folder when it can be written to, else null. */
    public static File getDownloadDir() {
        File dir = getDownloadDirectory();
        return dir != null && dir.isDirectory() && dir.canWrite() ? dir : null;
    }

    public static File getFile(File folder, String name) {
        return new File(folder, name);
    }

    /** A file in the folder with the name, numbered ("name-1.ext") when the name is taken. */
    public static File uniqueFile(String folder, String name) {
        File file = new File(folder, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, base + "-" + i + extension);
        }
        return file;
    }

    public static String guessFileName(String contentDisposition, String url, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public static String buildFileName(String contentDisposition, String url, String mimeType) {
        return guessFileName(contentDisposition, url, mimeType);
    }

    public static String getFileName(String url) {
        return URLUtil.guessFileName(url, null, null);
    }

    /** The file name a Content-Disposition header gives, or null. */
    public static String extractFileName(String contentDisposition) {
        if (contentDisposition == null) {
            return null;
        }
        Matcher matcher = DISPOSITION_NAME.matcher(contentDisposition);
        return matcher.find() && matcher.group(1).length() > 0 ? matcher.group(1) : null;
    }

    /** Adds the extension of the content type when the path has none. */
    public static String resolveFileName(String path, String contentType) {
        if (contentType == null || path.lastIndexOf('.') > path.lastIndexOf(File.separatorChar)) {
            return path;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(normalizeContentType(contentType));
        return extension == null ? path : path + "." + extension;
    }

    /** The bare media type: lower case, without parameters. */
    public static String normalizeContentType(String contentType) {
        int semicolon = contentType.indexOf(';');
        String type = semicolon >= 0 ? contentType.substring(0, semicolon) : contentType;
        return type.trim().toLowerCase(Locale.US);
    }

    public static boolean isContentTypeCheckEnabled(Context context) {
        return true;
    }

    /** A file the service is about to download: any name that is not empty. */
    public static boolean shouldHandleFile(String fileName) {
        return !TextUtils.isEmpty(fileName);
    }

    /** Whether a file of that name is already in the download folder. */
    public static boolean isDownloaded(String fileName) {
        File dir = getDownloadDir();
        return dir != null && !TextUtils.isEmpty(fileName) && new File(dir, fileName).exists();
    }

    public static boolean isFileIntact(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /** Whether the system has an app that shows files of this kind (so a preview can be opened). */
    public static boolean hasFileIcon(File file) {
        String extension = FileUtils.getExtensionWithoutDot(file);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null && (mimeType.startsWith("image/") || mimeType.startsWith("audio/")
                || mimeType.startsWith("video/"));
    }

    public static int getIconResource(String fileName) {
        return R.drawable.ic_download_started;
    }

    /** The tag under which an app suggestion's download is counted: the package file name. */
    public static String getDownloadTag(String url) {
        return getFileName(url);
    }

    public static String encodeKey(String url) {
        return UrlUtils.urlEncode(url);
    }

    /** Whether a download of that size can start: storage is there and has the room. */
    public static boolean canDownload(long size) {
        if (!DeviceInfo2.isExternalStorageAvailable()) {
            showToast(R.string.toast_no_external_storage);
            return false;
        }
        return hasEnoughSpace(size);
    }

    /** Whether the download folder has room for size bytes (an unknown size, 0 or less, fits). */
    public static boolean hasEnoughSpace(long size) {
        File dir = getDownloadDir();
        if (dir == null) {
            showToast(R.string.toast_no_external_storage);
            return false;
        }
        if (size <= 0) {
            return true;
        }
        StatFs stats = new StatFs(dir.getPath());
        if (stats.getAvailableBytes() <= size) {
            showToast(R.string.toast_no_external_storage);
            return false;
        }
        return true;
    }

    public static boolean checkFreeSpace(long size) {
        return hasEnoughSpace(size);
    }

    /** A nameless download closes the confirm page at once; a named one flies to the menu first. */
    public static boolean shouldCloseImmediately(String fileName) {
        return TextUtils.isEmpty(fileName);
    }

    public static void showToast(int messageId) {
        if (messageId != -1) {
            ThemedToast.makeText(DeviceInfo2.getAppContext(), messageId, ThemedToast.LENGTH_SHORT).show();
        }
    }

    public static void showError(int messageId) {
        showToast(messageId);
    }

    /** Shows the download confirm page (a fragment tagged "download_confirm_fragment"). */
    public static void show(Fragment dialog) {
        FragmentBase request = new FragmentBase(dialog, FragmentMode.ADD);
        request.tag = "download_confirm_fragment";
        EventBus.post(request);
    }

    public static void showDialog(Fragment dialog) {
        show(dialog);
    }

    /** The proxy the system uses for the address, or a direct connection. */
    public static Proxy selectProxy(Context context, String url) {
        try {
            List proxies = ProxySelector.getDefault().select(new URI(url));
            if (proxies != null && !proxies.isEmpty()) {
                return (Proxy) proxies.get(0);
            }
        } catch (Exception e) {
            // An address the selector cannot take goes direct.
        }
        return Proxy.NO_PROXY;
    }

    public static String getProxyHost(Context context) {
        return System.getProperty("http.proxyHost");
    }

    public static synchronized void storeCredentials(String host, String user, String password) {
        credentials.put(host, new String[] { user, password });
    }

    /** The stored {user, password} of the host, or null. */
    public static synchronized String[] splitCredentials(String host) {
        return (String[]) credentials.get(host);
    }
}
