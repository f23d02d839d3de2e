package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A saved page: the archive file it was saved to, the url it came from and the page's favicon.
 */
public class PageInfo extends SavedItem {
    public final String url;
    public Bitmap icon;

    public PageInfo(int id, String uuid, int parentId, String title, long time, String url, Bitmap icon,
            String fileName, long fileSize) {
        super(id, uuid, parentId, title, false, time, fileName, fileSize);
        this.url = url;
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Base url the archived page is shown under, so its relative links resolve as on the web.
     */
    public String getBaseUrl() {
        return url;
    }

    /**
     * file: url of the archive.
     */
    public String getPath() {
        return "file://" + getFileName();
    }

    /**
     * Url that the page loaders read the archive from.
     */
    public String getContent() {
        return getPath();
    }

    /**
     * The favicon as PNG bytes for the database; no bytes without one, as the loader expects.
     */
    public byte[] getIconBitmap() {
        if (icon == null || icon.isRecycled()) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
