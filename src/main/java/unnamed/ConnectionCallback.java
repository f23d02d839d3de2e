/*
 * Declares the hook that receives a download's open HTTP connection once its response status is
 * accepted.
 */
package unnamed;

import java.net.HttpURLConnection;

/*package*/ interface ConnectionCallback {

    void onConnected(HttpURLConnection connection);

}
