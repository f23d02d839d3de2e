/*
 * Snapshot of one failed download, used by PcsDownloadManager.saveFailedTasks when it writes the
 * failed list. toJson writes the source URL, save path and content length under the keys
 * sourceUrl, path and contentLength. Saved data is read back through these keys, so renaming one
 * affects stored entries.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class FailedDownloadRecord {

    private String sourceUrl;
    private String savePath;
    private long contentLength;

    private FailedDownloadRecord() {
    }

    FailedDownloadRecord(String s, String s1, long l) {
        sourceUrl = s;
        savePath = s1;
        contentLength = l;
    }

    final JSONObject toJson() {
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("sourceUrl", sourceUrl);
            jsonobject.put("path", savePath);
            jsonobject.put("contentLength", contentLength);
        } catch(JSONException jsonexception) {
            assert false;
        }

        return jsonobject;
    }
}
