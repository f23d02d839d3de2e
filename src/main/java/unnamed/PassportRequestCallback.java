/*
 * Reports a passport HTTP reply to the owning request's CookieCallback. The status code is taken
 * from the reply JSON when it carries one.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class PassportRequestCallback implements HttpCallback {

   final SyncSecurity owner;
   private int statusCode;

   private PassportRequestCallback(SyncSecurity owner) {
      this.owner = owner;
   }

   PassportRequestCallback(SyncSecurity owner, byte unused) {
      this(owner);
   }

   @Override
   public final void onFailure(int code, String message) {
      this.owner.callback.onResult(code, null);
   }

   @Override
   public final void onSuccess(byte[] data, int off, int len) {
      try {
         String jsonString = new String(data, off, len);
         JSONObject responseJson = new JSONObject(jsonString);
         // The code saved by onStatus is the fallback. For example, onStatus(200) with no
         // "status_code" reports 200, while "status_code":1001 reports 1001.
         this.statusCode = responseJson.optInt("status_code", this.statusCode);
         this.owner.callback.onResult(this.statusCode, responseJson);
      } catch (JSONException e) {
         // A reply that is not JSON reports -1 with no body.
         this.owner.callback.onResult(-1, null);
      }

   }

   @Override
   public final void onStatus(int statusCode, String message) {
      this.statusCode = statusCode;
   }
}
