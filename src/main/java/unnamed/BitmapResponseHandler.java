/*
 * Decodes an HTTP response body into a Bitmap through the shared stream helper, so gzip bodies are
 * unzipped first. A response without an entity yields null.
 */
package unnamed;

import android.graphics.BitmapFactory;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public final class BitmapResponseHandler extends StreamResponseBase
		implements ResponseHandler {
	public final Object handleResponse(HttpResponse response) {
		InputStream stream = getResponseStream(response);
		return stream == null ? null : BitmapFactory.decodeStream(stream);
	}
}
