/*
 * Share payload of a title, text, optional Uri and extra string, posted on the EventBus.
 */
package unnamed;

import android.net.Uri;

public class ShareData2 {
    public String extra = "";
    public String text = "";
    public String title = "";
    public Uri uri = null;

    private ShareData2(String title, String text, Uri uri, String extra) {
        this.title = title;
        this.text = text;
        this.uri = uri;
        this.extra = extra;
    }

    public ShareData2(String title, String text, String uri, String extra) {
        // A null uri string stays null instead of being passed to Uri.parse.
        this(title, text, uri == null ? null : Uri.parse(uri), extra);
    }
}
