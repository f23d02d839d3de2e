/*
 * HTTP sender that, before each request, syncs cookies for one fixed service URI into the shared
 * PingTask3 client's underlying HTTP client. It then delegates to the base sendRequest with its
 * arguments unchanged.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

final class CookieHttpClient extends HttpRequestSender
{
	CookieHttpClient(){}

    @Override
    protected final RequestHandle sendRequest(
		    								DefaultHttpClient client, HttpContext httpContext,
		    								HttpUriRequest request,
		    								String contentType,
		    								RequestCallback callback,
		    								Context context)
    {
        try {
            // The URI is a constant, so a URISyntaxException is swallowed and the request is still
            // sent without a cookie sync.
            URI uri = new URI("http://www.pingservice.example");

            // 发送请求前按该URI同步Cookie
            CookieHelper.syncCookies(((PingTask3.client).getHttpClient()), DeviceInfo3.getContext(), uri);

        } catch (URISyntaxException e) {
        }

        // The cookie sync touches the static PingTask3 client, not the client parameter passed in
        // here.
        return super.sendRequest(client, httpContext, request, contentType, callback, context);
    }

}
