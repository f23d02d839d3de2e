/*
 * Connects a code-verification request to a VerificationListener. The ObspPostCallback client is
 * built around this callback; a response is parsed into a VerificationResult, and an error is
 * passed on as null.
 */
package unnamed;

import android.content.Context;

public class CodeVerificationCallback implements ObspCallback {
   public final ObspPostCallback client;
   private final VerificationListener listener;

   public CodeVerificationCallback(VerificationListener listener) {
      this.listener = listener;
      this.client = new ObspPostCallback(this);
   }

   /**
    * Joins the device identifier, the product key and the code as key=value pairs separated by &.
    */
   public static String buildParams(Context context, String code) {
      return "uid=" + DeviceInfo.getDeviceIdentifier(context) + "&branding=" + DeviceInfo.getProductKey() + "&code=" + code;
   }

   @Override
   public final void onError() {
      // The listener gets null on error, so it has to tell that case apart from a parsed result.
      this.listener.onResult((VerificationResult)null);
   }

   @Override
   public final void onResponse(String response) {
      this.listener.onResult(VerificationResult.parse(response));
   }
}
