package unnamed;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a successful response's body to a file; a failed request or a write error goes to
 * onError.
 */
public abstract class FileResponseHandler extends HttpResponseHandler {
    protected final File file;

    public FileResponseHandler(File file) {
        this.file = file;
    }

    public abstract void onError(Throwable error);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (responseBody != null) {
                out.write(responseBody);
            }
        } catch (IOException e) {
            onError(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // The file is complete or already reported.
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onError(error != null ? error : new IOException("HTTP status " + statusCode));
    }
}
