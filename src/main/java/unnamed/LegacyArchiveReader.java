/*
 * Reads archives on older platforms and restores their cached resource files into the WebView
 * cache. readResource turns each CacheResult element into a CacheResult object by matching child
 * tag names to the object's declared fields through reflection. readArchive runs the base parse
 * first. It then copies each resource not already known to the WebView database from the archive's
 * side directory into the app cache directory, and registers it through the database's addCache
 * method by reflection. Any failure, including cancellation, is reported as READ_FAILED.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebViewDatabase;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class LegacyArchiveReader extends ArchiveReader {

    private final Context context;

    public LegacyArchiveReader(Context context, AsyncTask task) {
        super(task);
        this.context = context;
    }

    @Override
    protected final void readResource(XmlPullParser xp,
            ArchiveResource res) throws IOException, XmlPullParserException {
        LegacyArchiveResource rtn = (LegacyArchiveResource) res;
        CacheResult cacheResult = new CacheResult();

        int eventType = xp.getEventType();
        // The declared field names of CacheResult act as the accepted child tag names.
        Field[] fields = cacheResult.getClass().getDeclaredFields();
        String currentTag = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                currentTag = xp.getName();
            }
            else if (eventType == XmlPullParser.END_TAG) {
                if (xp.getName().equals("CacheResult")) {
                    rtn.cacheResult = cacheResult;
                    return;
                }
                // Reset so that text after a closing tag matches no field.
                currentTag = "";
            }
            else if (eventType == XmlPullParser.TEXT) {
                String data = "";
                Field currentField = null;
                for (Field field : fields) {
                    if (field.getName().equals(currentTag)) {
                        currentField = field;
                        // Only text under a tag that names a field is decoded; any other text is
                        // skipped.
                        data = ArchiveUtils.decodeBase64(xp.getText());
                        break;
                    }
                }
                if (currentField != null) {
                    // The numeric fields are parsed from their decoded text, because Field.set
                    // with a String only fits String-typed fields.
                    if (currentField.getName().equals("httpStatusCode")) {
                        cacheResult.httpStatusCode = Integer.parseInt(data);
                    }
                    else if (currentField.getName().equals("contentLength")) {
                        cacheResult.contentLength = Long.parseLong(data);
                    }
                    else if (currentField.getName().equals("expires")) {
                        cacheResult.expires = Long.parseLong(data);
                    }
                    else {
                        try {
                            // Any other matched field receives the decoded string, and an access
                            // failure leaves that field at its default.
                            currentField.set(cacheResult, data);
                        } catch (IllegalAccessException e) {
                            Logger.noOp();
                        }
                    }
                }
            }
            eventType = xp.next();
        }
        // Reached only if the document ends before the closing CacheResult tag; the partial result
        // is still attached.
        rtn.cacheResult = cacheResult;
    }

    @Override
    public final ReadResult readArchive(String url) {
        ReadResult rtn = super.readArchive(url);
        // Every non-success from the base parse, including out-of-memory and cancel, collapses to
        // READ_FAILED.
        if (rtn != ReadResult.READ_SUCCESS) {
            return ReadResult.READ_FAILED;
        }

        File cacheDir = context.getCacheDir();
        WebViewDatabase db = WebViewDatabase.getInstance(context
                .getApplicationContext());
        // An empty child name resolves to the cache directory itself.
        File mainArchivePath = new File(cacheDir, "");
        boolean readSuccess = false;

        // The directory is the archive path with its suffix replaced by _dir; if it is missing,
        // the read fails even though the XML parsed.
        File dir = ArchiveUtils.getArchiveDir(url);
        if (dir != null && dir.exists()) {
            for (Map.Entry entry : (Collection<Map.Entry>) resources.entrySet()) {
                String resUrl = (String) entry.getKey();

                // Resources the WebView cache already has are left alone.
                if (CacheResult.lookup(db, resUrl) == null) {
                    CacheResult cr = ((LegacyArchiveResource) entry.getValue()).cacheResult;

                    if (cr != null) {
                        File source = cr.location != null
                                ? new File(dir, cr.location) : null;
                        File dest = cr.location != null
                                ? new File(mainArchivePath, cr.location) : null;
                        // Both resolved paths must stay inside their base directories, so a
                        // location such as ../x is rejected, and the copy must succeed before the
                        // entry is registered.
                        if (cr.location != null
                                && isInside(dir, source)
                                && isInside(mainArchivePath, dest)
                                && FileUtils.copyFile(source, dest)) {
                            Object nativeCacheResult = cr.toNative();
                            if (nativeCacheResult != null) {
                                ReflectionUtils.invokeMethod(db, "addCache",
                                        new Class[] { String.class,
                                                nativeCacheResult.getClass() },
                                        resUrl, nativeCacheResult);
                            }
                        }
                    }
                }
                // Checked after each resource, so files already copied stay in the cache.
                if (isCancelled()) {
                    return ReadResult.READ_FAILED;
                }
            }
            // Success does not depend on how many resources were copied; skipped or failed copies
            // still count as a successful read.
            readSuccess = true;
        }
        return readSuccess ? ReadResult.READ_SUCCESS
        : ReadResult.READ_FAILED;
    }

    /**
     * Compares canonical paths, which resolves .. and symbolic links, and appends a separator so
     * that /a/cache2 is not treated as inside /a/cache. An I/O error counts as outside.
     */
    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


}
