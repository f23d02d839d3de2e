/*
 * Each GET or POST is rewritten onto a fixed HTTPS host, keeping the request path and query.
 * Headers are copied onto an HttpURLConnection, and any request body is streamed out. The upstream
 * status, the first value of each header and the body stream then go into the local response.
 * Other methods, or a request with no URI, return with the response left as the service created
 * it.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Forwards GET and POST requests to the PCS host and copies the answer back.
 */
final class ProxyRequestHandler implements HttpRequestHandler {
	@Override
    public final void handle(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext) throws IOException {
        String as[];
        boolean isgetOrpostOp = false;

        as = new String[] {
            "GET", "POST"
        };
        // Upper-casing with Locale.US keeps the GET and POST match independent of the device
        // locale.
        String s = httpRequest.getRequestLine().getMethod().toUpperCase(Locale.US);
        String s1 = httpRequest.getRequestLine().getUri();
        int i1 = as.length;
        for(int j = 0; j < i1; j++) {
            if(as[j].equals(s)) {
                isgetOrpostOp = true;
                break;
            }
        }
        if(!isgetOrpostOp || s1 == null) {
            return;
        }
        // The request URI is appended directly after the host, so a URI such as /a?b=1 keeps that
        // path and query on the fixed host.
        s1 = (new StringBuilder()).append("https://").append("pcs.baidu.com")
        		.append(s1).toString();
        Header[] headers = httpRequest.getAllHeaders();
        java.net.HttpURLConnection connection = openConnection(s1);
        // Stored before connecting, so ProxyConnectionThread can disconnect it even if a later
        // step throws.
        httpContext.setAttribute("pcs_connection", connection);
    	copyRequestHeaders(connection, headers);
    	// setDoOutput must come before getOutputStream, which opens the connection itself; the
    	// later connect call then has nothing left to do.
    	if (httpRequest instanceof HttpEntityEnclosingRequest) {
    		connection.setDoOutput(true);
    		((HttpEntityEnclosingRequest) httpRequest).getEntity().writeTo(connection.getOutputStream());
    	}
    	connection.connect();
    	copyResponse(httpResponse, connection);
    	return;
    }
    

    /**
     * Opens targetUrl through the proxy ProxyConfigurer returns for the fixed host, or directly
     * when it returns none. Redirects are followed and the connect timeout is 30 seconds.
     */
    private static HttpURLConnection openConnection(String targetUrl) throws IOException {
        HttpURLConnection httpurlconnection = null;
        try {
        	URL url = new URL (targetUrl);
            Proxy proxy = ProxyConfigurer.getProxy(DeviceInfo2.getAppContext(), new URI("https://pcs.baidu.com"));
            if(proxy != null)
                httpurlconnection = (HttpURLConnection)url.openConnection(proxy);
            else
                httpurlconnection = (HttpURLConnection)url.openConnection();
            
            // This static setter changes the default for every HttpURLConnection created
            // afterwards in the process, not just this one.
            HttpURLConnection.setFollowRedirects(true);
            httpurlconnection.setInstanceFollowRedirects(true);
            httpurlconnection.setConnectTimeout(30000);
            
        }
        catch(IOException ioexception){
        	throw ioexception;
        }
        catch(URISyntaxException urisyntaxexception){}
       
    	return httpurlconnection;
    }

    /**
     * setRequestProperty replaces any earlier value, so a header repeated in the request keeps
     * only its last value.
     */
    private static void copyRequestHeaders(HttpURLConnection httpurlconnection, Header aheader[])
    {
        int i = aheader.length;
        for(int j = 0; j < i; j++)
        {
            Header header = aheader[j];
            String name = header.getName();
            // Host is skipped so the connection derives it from the target URL rather than from
            // the local address the client used.
            if(name.equals("Host"))
                continue;
            httpurlconnection.setRequestProperty(name, header.getValue());
        }

        return;
    }

    /**
     * Copies the upstream status first, then the headers, then the body stream.
     */
    private static void copyResponse(HttpResponse httpresponse, HttpURLConnection httpurlconnection) throws IOException
    {
        httpresponse.setStatusCode(httpurlconnection.getResponseCode());
        for(Map.Entry<String, List<String>> entry : httpurlconnection.getHeaderFields().entrySet())
        {
            // In HttpURLConnection header maps the null key holds the status line, which is not a
            // header.
            if(entry.getKey() == null) continue;
            httpresponse.setHeader(entry.getKey(), entry.getValue().get(0));
        }

        // A length of -1 marks the body length as unknown, so the stream is passed on without a
        // declared size.
        httpresponse.setEntity(new InputStreamEntity(httpurlconnection.getInputStream(), -1L));
        return;
    }

    private ProxyRequestHandler()
    {
        super();
    }

    ProxyRequestHandler(byte byte0)
    {
        this();
    }
}
