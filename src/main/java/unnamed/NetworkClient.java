/*
 * Static front for an HTTP request sender. request and post forward to a shared instance with a
 * shared Context, and both fields must be assigned before the first call. Before each request goes
 * out, cookies are synced for a fixed site URI, and then the base sender sends it.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public final class NetworkClient extends HttpRequestSender {
	/**
	 * Both fields are public and are not set here; the caller that sets up the client must assign
	 * them.
	 */
	public static NetworkClient instance;
	public static Context context;

	public static void request(String paramString,
			RequestCallback paramRequestCallback) {
		instance.get(context, paramString, paramRequestCallback);
	}

	public static void post(String paramString1, HttpEntity paramHttpEntity,
			String paramString2, RequestCallback paramRequestCallback) {
		instance.post(context, paramString1, paramHttpEntity, paramString2, paramRequestCallback);
	}

	@Override
	protected final RequestHandle sendRequest(
			DefaultHttpClient paramDefaultHttpClient,
			HttpContext paramHttpContext, HttpUriRequest paramHttpUriRequest,
			String paramString, RequestCallback paramRequestCallback,
			Context paramContext) {
		try {
			URI localURI = new URI("http://www.vendor.example");
			// The sync uses the client returned by getHttpClient together with the request's
			// Context.
			CookieHelper.syncCookies(getHttpClient(), paramContext, localURI);
		} catch (URISyntaxException localURISyntaxException) {
			localURISyntaxException.toString();
		}
		// Sent whether or not the cookie sync succeeded, since a bad URI is only caught.
		return super.sendRequest(paramDefaultHttpClient,
				paramHttpContext, paramHttpUriRequest, paramString,
				paramRequestCallback, paramContext);
	}
}
