package unnamed;

import android.os.Build;
import android.util.Base64;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Contains commonly used static utility methods.
 */
public final class ArchiveUtils {

    private final static String[] IMAGE_EXTENSIONS = new String[] { ".png",
            ".jpg", ".gif", ".jpeg", ".tiff", ".svg", "", ".jfif", "", "", ""};

    // Suffix of saved archive files; empty from KitKat on.
    public static final String ARCHIVE_SUFFIX = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ?
            ".webarchivexml" : "";

    public static String decodeBase64(String str) {
        return new String(Base64.decode(str, Base64.DEFAULT));
    }

    public static String toText(byte[] data) {
        return (data == null) ? null : new String(data);
    }

    public static byte[] base64ToBytes(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static String encodeBase64(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }
    
    public static File getArchiveDir(String archiveName) {
        archiveName = toArchiveDirPath(new File(archiveName).getAbsolutePath());
        if (archiveName == null) {
            return null;
        }
        File dir = new File(archiveName);
        dir.mkdir();
        return dir;
    }

    
    /**
     * Converts an archive path (with the {@link #ARCHIVE_SUFFIX} suffix)
     * into an archive directory path.
     * 
     * @param archivePath
     *            the archive path
     * @return The archive directory path if the path ends with
     *         {@link #ARCHIVE_SUFFIX} suffix; otherwise null.
     */
    public static String toArchiveDirPath(String archivePath) {
        if (archivePath != null && archivePath.endsWith(ARCHIVE_SUFFIX)) {
            int webarchiveLen = ARCHIVE_SUFFIX.length();
            return archivePath
                    .substring(0, archivePath.length() - webarchiveLen)
                    + "_dir";
        }
        return null;
    }

    /**
     * Determines whether the url is a document url (file suffixes matter).
     * 
     * @param url
     *            the url to be checked
     * @return true if the url is a document url. false otherwise.
     */
    public static boolean isDocumentUrl(String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD || url == null || url.startsWith("file://")) {
            return false;
        }

        try {
            final URL cleanUrl = new URL(url);
            if (cleanUrl.getPath() != null) {
                String lowCaseUrl = cleanUrl.getPath().toLowerCase(Locale.US);

                for (String defaultSuffix : IMAGE_EXTENSIONS) {
                    if (lowCaseUrl.endsWith(defaultSuffix)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (MalformedURLException e) {
            return false;
        }
        return false;
    }

    /**
     * Determines whether the url is cacheable.
     * 
     * @param url
     *            the url to be checked
     * @return true if the url is cacheable. false otherwise.
     */
    public static boolean isCacheable(String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }

        if (SavedPageManager2.getInstance().hasPageSuffix(url)
                && !SavedPageManager2.getInstance().isInSavedPagesFolder(url)) {
            return true;
        } else {
            return false;
        }
    }
    
}
