/*
 * Opens a response entity's content stream and wraps it in a GZIPInputStream when the
 * Content-Encoding header lists gzip, compared without regard to case. It returns null when there
 * is no entity. Any failure is rethrown without wrapping, including the IOException a
 * GZIPInputStream raises on a bad header. The caller owns the returned stream.
 */
package unnamed;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public abstract class StreamResponseBase {
	public static InputStream getResponseStream(HttpResponse response) {
		try {
			HttpEntity entity = response.getEntity();
			if (entity == null) {
				return null;
			} else {
				Header encoding = entity.getContentEncoding();
				InputStream stream = entity.getContent();

				if (encoding != null) {
					HeaderElement[] elements = encoding.getElements();

					// Only gzip is recognised; a body with any other encoding, such as deflate, is
					// returned raw.
					for (HeaderElement element : elements) {
						if (element.getName().equalsIgnoreCase("gzip")) {
							return new GZIPInputStream(stream);
						}
					}
				}

				return stream;
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
