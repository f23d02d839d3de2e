/*
 * Holds a parsed verification response. The defaults, not valid with reason "invalid", stay when
 * the JSON is malformed.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerificationResult {
   /**
    * Taken from CodeVerificationCallback's assertion status; the null check below throws only when
    * assertions are enabled.
    */
   private static final boolean $assertionsOff = !CodeVerificationCallback.class.desiredAssertionStatus();
   public boolean valid = false;
   public String reason = "invalid";

   VerificationResult() {
   }

   static VerificationResult parse(String json) {
      if(!$assertionsOff && json == null) {
         throw new AssertionError();
      } else {
         VerificationResult result = new VerificationResult();

         try {
            JSONObject object = new JSONObject(json);
            result.valid = object.getBoolean("valid");
            // If "valid" was read but "reason" is missing, the parsed flag is kept with the
            // default reason. Example: {"valid":true} gives valid true and reason "invalid".
            result.reason = object.getString("reason");
         } catch (JSONException e) {
            // Keep the defaults for a malformed response
         }

         return result;
      }
   }
}
