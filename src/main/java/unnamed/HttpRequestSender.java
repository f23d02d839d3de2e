package unnamed;

import android.content.Context;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * A small asynchronous HTTP client on the Apache client: get and post run in a thread pool (or on
 * the calling thread when the callback asks for it) and report to a RequestCallback. Requests can
 * be cancelled per Context. Subclasses hook sendRequest to prepare the client (proxy, cookies).
 */
public class HttpRequestSender {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final DefaultHttpClient httpClient;
    public final HttpContext context;
    public String baseUrl;
    private final Map<Context, List<WeakReference<RequestHandle>>> requests =
            new WeakHashMap<Context, List<WeakReference<RequestHandle>>>();

    public HttpRequestSender() {
        // Requests run at the same time on the pool, so the client needs a thread-safe connection
        // manager (the default one holds a single connection).
        httpClient = new DefaultHttpClient(new org.apache.http.impl.conn.PoolingClientConnectionManager());
        context = new BasicHttpContext();
    }

    public final DefaultHttpClient getHttpClient() {
        return httpClient;
    }

    /** The url as is when it is absolute or there is no base, else resolved against the base. */
    public static String resolveUrl(String baseUrl, String url) {
        if (baseUrl == null || url == null || URI.create(url).isAbsolute()) {
            return url;
        }
        return URI.create(baseUrl).resolve(url).toString();
    }

    /** Puts the entity into the request when there is one, and returns the request. */
    public static HttpEntityEnclosingRequestBase withEntity(HttpEntityEnclosingRequestBase request,
            HttpEntity entity) {
        if (entity != null) {
            request.setEntity(entity);
        }
        return request;
    }

    public final RequestHandle get(Context appContext, String url, RequestCallback callback) {
        return sendRequest(httpClient, context, new HttpGet(resolveUrl(baseUrl, url)), null, callback,
                appContext);
    }

    public final RequestHandle post(Context appContext, String url, HttpEntity entity, String contentType,
            RequestCallback callback) {
        return sendRequest(httpClient, context, withEntity(new HttpPost(resolveUrl(baseUrl, url)), entity),
                contentType, callback, appContext);
    }

    /**
     * Sends the request and reports the outcome to the callback. The content type, when given,
     * becomes the request's Content-Type header.
     */
    protected RequestHandle sendRequest(final DefaultHttpClient client, final HttpContext httpContext,
            final HttpUriRequest request, String contentType, final RequestCallback callback,
            Context appContext) {
        if (contentType != null) {
            request.setHeader("Content-Type", contentType);
        }
        final RequestHandle[] handleRef = new RequestHandle[1];
        final FutureTask<Void> task = new FutureTask<Void>(new Runnable() {
            // Keeps the handle reachable while the request is queued or running, so it can be cancelled.
            @SuppressWarnings("unused")
            private final RequestHandle[] owner = handleRef;

            @Override
            public void run() {
                perform(client != null ? client : httpClient, httpContext, request, callback);
            }
        }, null);
        final RequestHandle handle = new RequestHandle(task);
        handleRef[0] = handle;
        if (appContext != null) {
            synchronized (requests) {
                List<WeakReference<RequestHandle>> list = requests.get(appContext);
                if (list == null) {
                    list = new LinkedList<WeakReference<RequestHandle>>();
                    requests.put(appContext, list);
                }
                list.add(new WeakReference<RequestHandle>(handle));
            }
        }
        if (callback != null && callback.isSynchronous()) {
            task.run();
        } else {
            EXECUTOR.execute(task);
        }
        return handle;
    }

    private static void perform(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest request,
            RequestCallback callback) {
        int status = 0;
        Header[] headers = null;
        byte[] body = null;
        Throwable error = null;
        try {
            final HttpResponse response = client.execute(request, httpContext);
            status = response.getStatusLine().getStatusCode();
            headers = response.getAllHeaders();
            final HttpEntity entity = response.getEntity();
            body = entity != null ? EntityUtils.toByteArray(entity) : null;
            if (status >= 300) {
                error = new IOException(response.getStatusLine().toString());
            }
        } catch (IOException e) {
            error = e;
        } catch (RuntimeException e) {
            error = e;
        }
        if (Thread.currentThread().isInterrupted() || request.isAborted()) {
            return;
        }
        if (callback != null) {
            callback.deliverResponse(status, headers, body, error);
        }
    }

    /** Cancels every request that was sent with the given Context. */
    public final void cancelRequests(Context appContext, boolean mayInterruptIfRunning) {
        final List<WeakReference<RequestHandle>> list;
        synchronized (requests) {
            list = requests.remove(appContext);
        }
        if (list == null) {
            return;
        }
        for (Iterator<WeakReference<RequestHandle>> it = new ArrayList<WeakReference<RequestHandle>>(list).iterator();
                it.hasNext();) {
            final RequestHandle handle = it.next().get();
            if (handle != null) {
                handle.cancel(mayInterruptIfRunning);
            }
        }
    }
}
