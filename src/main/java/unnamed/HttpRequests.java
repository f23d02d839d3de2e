/*
 * Static entry points that send GET, DELETE, POST, HEAD and PUT requests through one shared
 * LoggingHttpClient, configured once in the static initializer. Each method builds the Apache
 * request, attaches any given headers and passes it with the shared client and context to
 * sendRequest, which returns the handle. getRedirecting and head resolve the URL against the
 * client's baseUrl. delete, post and put only parse and normalize the URL they are given.
 */
package unnamed;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public final class HttpRequests {
	static final ResourceCloser client;

	static {
		client = new LoggingHttpClient();
		// These settings are made on the shared client's parameters, so every later request
		// inherits them: relative redirect targets are accepted and circular redirects are
		// allowed.
		client.httpClient.getParams().setBooleanParameter("http.protocol.reject-relative-redirect", false);
		client.httpClient.getParams().setBooleanParameter("http.protocol.allow-circular-redirects", true);
		client.httpClient.setRedirectHandler(new CircularRedirectHandler());
	}

	public static RequestHandle get(String url, RequestCallback callback) {
		return client.get(null, url, callback);
	}

	/**
	 * Sets redirect following on this request's own parameters, so the caller can turn it on or
	 * off for one GET without changing the shared client.
	 */
	public static RequestHandle getRedirecting(String url,
			RequestCallback callback, boolean redirecting) {
		ResourceCloser closer = HttpRequests.client;
		HttpGet get = new HttpGet(ResourceCloser.resolveUrl(closer.baseUrl, url));
		HttpParams params = get.getParams();
		HttpClientParams.setRedirecting(params, redirecting);
		get.setParams(params);
		DefaultHttpClient client = closer.httpClient;
		return closer.sendRequest(client instanceof DefaultHttpClient ? (DefaultHttpClient)client : null, closer.context, (HttpUriRequest)get, null, callback, null);
	}

	public static RequestHandle delete(String url, Header[] headers, RequestCallback callback) {
		HttpRequestSender closer = HttpRequests.client;
		HttpDelete delete = new HttpDelete(URI.create(url).normalize());
		if(headers != null) {
			delete.setHeaders(headers);
		}
		return closer.sendRequest(closer.httpClient, closer.context, (HttpUriRequest)delete, null, callback, null);
	}

	/**
	 * The entity is attached by withEntity, and contentType goes on to sendRequest unchanged.
	 */
	public static RequestHandle post(String url, Header[] headers, HttpEntity entity, String contentType, RequestCallback callback) {
		HttpRequestSender closer = HttpRequests.client;
		HttpEntityEnclosingRequestBase post = HttpRequestSender.withEntity(new HttpPost(URI.create(url).normalize()), entity);
		if(headers != null) {
			post.setHeaders(headers);
		}
		return closer.sendRequest(closer.httpClient, closer.context, (HttpUriRequest)post, contentType, callback, null);
	}

	public static RequestHandle head(String url, Header[] headers, RequestCallback callback) {
		HttpRequestSender closer = HttpRequests.client;
		HttpHead head = new HttpHead(HttpRequestSender.resolveUrl(closer.baseUrl, url));
		if(headers != null) {
			head.setHeaders(headers);
		}
		return closer.sendRequest(closer.httpClient, closer.context, (HttpUriRequest)head, null, callback, null);
	}

	/**
	 * Builds the request the same way as post, with an HttpPut.
	 */
	public static RequestHandle put(String url, Header[] headers, HttpEntity entity, String contentType, RequestCallback callback) {
		HttpRequestSender closer = HttpRequests.client;
		HttpEntityEnclosingRequestBase put = HttpRequestSender.withEntity(new HttpPut(URI.create(url).normalize()), entity);
		if(headers != null) {
			put.setHeaders(headers);
		}
		return closer.sendRequest(closer.httpClient, closer.context, (HttpUriRequest)put, contentType, callback, null);
	}
}
