package unnamed;

import android.webkit.WebViewDatabase;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * A page resource in the old WebView's HTTP cache (its CacheManager.CacheResult), as saved pages
 * store it: the cache file (location) and the response data. Saved archives write each field as a
 * base64 element of a "CacheResult" element; LegacyArchiveReader reads them back by field name.
 */
public final class CacheResult {
    private static final String NATIVE_CLASS = "android.webkit.CacheManager$CacheResult";

    public int httpStatusCode;
    public long contentLength;
    public long expires;
    public String expiresString;
    public String localPath;
    public String lastModified;
    public String etag;
    public String mimeType;
    public String location;
    public String encoding;
    public String contentdisposition;
    public String crossDomain;

    /**
     * The cache entry of the URL, read through the WebView database's hidden getCache; null when
     * there is none (or this WebView has no such cache).
     */
    public static CacheResult lookup(WebViewDatabase db, String url) {
        Object entry = ReflectionUtils.invokeMethod(db, "getCache", new Class[] { String.class }, url);
        if (entry == null) {
            return null;
        }
        CacheResult result = new CacheResult();
        for (Field field : CacheResult.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = ReflectionUtils.getFieldValue(entry, field.getName());
            try {
                if (value != null) {
                    field.set(result, value);
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // A field of another type is left unset.
            }
        }
        return result;
    }

    /** Writes the fields as base64 elements inside a "CacheResult" element. */
    public void writeXml(XmlSerializer serializer) throws IOException {
        serializer.startTag("", "CacheResult");
        for (Field field : CacheResult.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (value != null) {
                serializer.startTag("", field.getName());
                serializer.text(ArchiveUtils.encodeBase64(String.valueOf(value)));
                serializer.endTag("", field.getName());
            }
        }
        serializer.endTag("", "CacheResult");
    }

    /** The same entry as the WebView's own cache class, or null when this WebView has none. */
    public Object toNative() {
        try {
            Class cls = Class.forName(NATIVE_CLASS);
            java.lang.reflect.Constructor constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entry = constructor.newInstance();
            for (Field field : CacheResult.class.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    Field target = cls.getDeclaredField(field.getName());
                    target.setAccessible(true);
                    target.set(entry, field.get(this));
                } catch (NoSuchFieldException e) {
                    // Fields the platform class lacks are skipped.
                }
            }
            return entry;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
