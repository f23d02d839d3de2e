/*
 * Accepts a payload only if IoUtils judges it valid XML, and on acceptance posts a
 * SearchResourcesRefreshRunnable to the UI thread. ContentDownloader posts one more after each
 * fetch for types using this handler.
 */
package unnamed;

import com.opera.base.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class ValidatingPayloadHandler implements PayloadHandler {
    @Override
    public boolean handle(byte[] data) {
        boolean valid = false;
        InputStream input = new ByteArrayInputStream(data);
        valid = IoUtils.isValidXml(input);
        if (valid) {
            ThreadUtils.postOnUiThread(new SearchResourcesRefreshRunnable());
        }
        return valid;
    }
}
