package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes one back/forward entry in the form a non-Chromium WebView restores its history from:
 * the url, the original url and the title, each as modified UTF-8 (an absent value as "").
 */
final class HistoryEntrySerializer {
    final ByteArrayOutputStream state = new ByteArrayOutputStream();

    HistoryEntrySerializer(TabInfo2 entry) {
        DataOutputStream out = new DataOutputStream(state);
        try {
            // TabInfo2's getTitle() gives the address and getUrl() the page title, as the
            // Chromium state writer (writeHistoryEntry) and the back/forward entries use them
            out.writeUTF(nonNull(entry.getTitle()));
            out.writeUTF(nonNull(entry.getOriginalUrl()));
            out.writeUTF(nonNull(entry.getUrl()));
            out.flush();
        } catch (IOException e) {
            // A ByteArrayOutputStream does not fail.
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
