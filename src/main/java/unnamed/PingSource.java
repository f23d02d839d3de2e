/*
 * Supplies the URL and JSON body for a ping and receives its result.
 */
package unnamed;

public interface PingSource {
  String getBody();

  String getUrl();

  void onPingResult(boolean success);
}
