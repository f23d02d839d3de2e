/*
 * Worker-thread body of a ping. It sends the source's body as a JSON POST to the source's URL with
 * 60-second connect and read timeouts, applies proxy settings for the task's context and reports
 * success only for a 2xx status. Failures, including any exception, report false, and the client's
 * connection manager is shut down afterwards.
 */
package unnamed;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class PingStarter implements Runnable {

  final PingTask task;

  PingStarter(PingTask pingTask) {
    this.task = pingTask;
  }

  @Override
  public final void run() {
    HttpPost httpPost = new HttpPost(task.source.getUrl());

    HttpParams httpParams = httpPost.getParams();
    HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
    HttpConnectionParams.setSoTimeout(httpParams, 60000);
    httpPost.setParams(httpParams);

    HttpClient httpClient = null;
    try {
      StringEntity jsonEntity = new StringEntity(task.source.getBody());
      jsonEntity.setContentType("application/json");
      httpPost.setEntity(jsonEntity);
      httpClient = new DefaultHttpClient();
      ProxyConfigurer.configure((DefaultHttpClient) httpClient, task.context, httpPost.getURI());

      org.apache.http.HttpResponse response = httpClient.execute(httpPost);
      int code = response.getStatusLine().getStatusCode();
      // Example: 204 counts as success, while 199 and 301 report false.
      if (code < 200 || code >= 300) {
        Logger.logError("JsonPing", "Ping failed, status code: " + code);
        task.notifyResult(false);
      } else {
        task.notifyResult(true);
      }
    } catch (Exception e) {
      Logger.logError("JsonPing", "Ping error", e);
      task.notifyResult(false);
    } finally {
      if (httpClient != null) {
        httpClient.getConnectionManager().shutdown();
      }
    }
  }
}
