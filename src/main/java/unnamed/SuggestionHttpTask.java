/*
 * Background task that sends an HTTP GET to the request's query string as a URL, with proxy
 * settings applied from the app context, and passes the body back through
 * SuggestionFetcher.deliver. Any failure, including a status of 300 or above that
 * BasicResponseHandler turns into an exception, leaves the body empty. The connection manager is
 * shut down in every case, and an empty body is still delivered.
 */
package unnamed;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

final class SuggestionHttpTask implements Runnable {
    final SuggestionRequest request;

    SuggestionHttpTask(SuggestionRequest suggestionrequest) {
        request = suggestionrequest;
    }

    @Override
    public final void run() {
        HttpClient httpClient = new DefaultHttpClient();
        String responseString = "";
        try {
            BasicResponseHandler basicresponsehandler = new BasicResponseHandler();
            HttpGet httpget = new HttpGet(request.query);
            ProxyConfigurer.configure(httpClient, DeviceInfo2.getAppContext(), httpget.getURI());
            responseString = httpClient.execute(httpget, basicresponsehandler);
        } catch (Exception exception) { }
        finally {
            httpClient.getConnectionManager().shutdown();
        }
        SuggestionFetcher.deliver(responseString, request);
    }
}
