/*
 * Fetches the device's public IP on a background thread. It sends a GET with 20-second connect and
 * read timeouts, using proxy settings configured for the request's URI. It stores the first
 * Remote-IP header of a 200 response. Exceptions are swallowed, so completion is posted to the
 * main thread whether or not the request succeeded.
 */
package unnamed;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

final class IpFetchTask implements Runnable {
	@Override
	public final void run() {
		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			HttpClient client = new DefaultHttpClient(params);
			HttpGet get = new HttpGet("http://ip.vendor.example/");
			ProxyConfigurer.configure(client, DeviceInfo2.getAppContext(), get.getURI());
			HttpResponse response = client.execute(get);
			// A response with any other status leaves the stored address unchanged.
			if(response.getStatusLine().getStatusCode() == 200) {
				Header[] headers = response.getAllHeaders();

				// The server reports the caller's address in this header.
				for(Header h : headers) {
					if(h.getName().equals("Remote-IP")) {
						PublicIpFetcher.setIp(h.getValue());
						break;
					}
				}
			}
		} catch (Exception exc) {
			Logger.noOp();
		}

		// Posting this callback is what clears the fetching flag set by startFetch.
		PublicIpFetcher.mainHandler.post(new IpFetchCallback(this));
	}
}
