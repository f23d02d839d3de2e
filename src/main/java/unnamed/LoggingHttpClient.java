/*
 * A ResourceCloser that reconfigures the proxy of the shared HttpRequests client before each
 * request, then sends the request as usual. The URI given to the proxy setup is the same fixed one
 * for every request. A URISyntaxException from building it is ignored, so the request is still
 * sent.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

final class LoggingHttpClient extends ResourceCloser {
	@Override
	protected final RequestHandle sendRequest(DefaultHttpClient client, HttpContext context, HttpUriRequest request, String contentType, RequestCallback callback, Context appContext) {
		// Refresh the proxy settings of the shared client before each request.
		try {
			URI uri = new URI("http://www.vendor.example");
			ProxyConfigurer.configure(HttpRequests.client.httpClient, DeviceInfo2.getAppContext(), uri);
		} catch (URISyntaxException e) {
		}

		return super.sendRequest(client, context, request, contentType, callback, appContext);
	}
}
