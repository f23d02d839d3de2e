/*
 * Holds the fields of one share: title, text and URLs start as empty strings and the setters turn
 * null into empty, so readers can concatenate them without null checks. create gives each instance
 * the next id, starting at 1, and stores it in the static registry under that id.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

public final class ShareData {
    private static int idCounter = 0;
    private static final SparseArray registry = new SparseArray();
    public Bitmap image;
    public boolean loaded;
    private final ArrayList pending = new ArrayList();

    String title;
    String text;
    private String sourceUrl;
    String imageUrl;
    String pageUrl;
    private final int id;

    private ShareData() {
        title = "";
        text = "";
        sourceUrl = "";
        imageUrl = "";
        pageUrl = "";
        id = ++idCounter;
    }

    public static ShareData create() {
        ShareData sd = new ShareData();
        registry.put(sd.id, sd);
        return sd;
    }

    public final void setTitle(String s) {
        title = (s == null ? "" : s);
    }

    public final void setText(String s) {
        text = (s == null ? "" : s);
    }

    public final void setImageUrl(String s) {
        imageUrl = (s == null ? "" : s);
    }

    public final void setPageUrl(String s) {
        pageUrl = (s == null ? "" : s);
    }
}
