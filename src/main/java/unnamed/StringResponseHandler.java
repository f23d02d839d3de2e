/*
 * Reads a whole response body as UTF-8 text in 128-character chunks, through the shared helper so
 * gzip bodies are unzipped. It returns null when there is no entity. The reader and stream are
 * closed in finally whether reading succeeds or fails, and any exception is rethrown without
 * wrapping.
 */
package unnamed;

import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public final class StringResponseHandler extends StreamResponseBase implements ResponseHandler {
	private static String readString(HttpResponse response) {
		try {
			Object result = null;
			InputStream stream = null;
			InputStreamReader reader = null;

			try {
				stream = getResponseStream(response);
				if (stream != null) {
					reader = new InputStreamReader(stream, "utf-8");
					char[] data = new char[128];
					StringBuffer text = new StringBuffer();
					int read;
					// read returns -1 at the end of the stream; the loop stops on any count that
					// is not positive.
					while((read = reader.read(data)) > 0) {
						text.append(data, 0, read);
					}
					result = text.toString();
				}
			} finally {
				IoUtils.closeAll(new Closeable[]{reader, stream});
			}

			return (String)result;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public final Object handleResponse(HttpResponse response) {
		return readString(response);
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
