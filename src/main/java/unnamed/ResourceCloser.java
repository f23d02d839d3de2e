package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class ResourceCloser extends HttpRequestSender {
    /** Closes the stream, ignoring a failure. */
    public static void closeQuietly(InputStream stream) {
        IoUtils.closeQuietly(stream);
    }

    /** Releases the entity's content stream, ignoring a failure. */
    public static void closeQuietly(HttpEntity entity) {
        if (entity == null || !entity.isStreaming()) {
            return;
        }
        try {
            InputStream content = entity.getContent();
            if (content != null) {
                content.close();
            }
        } catch (IOException e) {
            // nothing more to release
        }
    }
}
