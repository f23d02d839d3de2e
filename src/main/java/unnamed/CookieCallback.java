/*
 * Supplies a passport request's cookie and access token, then receives its status code and JSON
 * reply.
 */
package unnamed;

import org.json.JSONObject;

public interface CookieCallback {

   String getAccessToken();

   String getCookie();

   void onResult(int statusCode, JSONObject response);
}
