/*
 * Builds the script that reports an avatar result to the page and evaluates it in the uploader's
 * WebView. The uploader's callbackId is always the first argument of __OP__dispatch.syncFunc.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

final class AvatarResultRunnable implements Runnable {

   final AvatarUploader uploader;
   final int code;
   final String message;

   AvatarResultRunnable(AvatarUploader uploader, int code, String message) {
      this.uploader = uploader;
      this.code = code;
      this.message = message;
   }

   @Override
   public final void run() {
      String script;
      // Only a non-negative code with a non-empty URL reports status 0 together with the url.
      // Anything else reports the code itself; for example, code -2 yields '{"status":-2}'.
      if(this.code >= 0 && !TextUtils.isEmpty(this.message)) {
         // the URL goes into a JSON string that is itself inside a single-quoted script string
         String url = this.message.replace("\\", "\\\\").replace("\"", "\\\"").replace("\\", "\\\\").replace("'", "\\'");
         script = String.format(Locale.US, "__OP__dispatch.syncFunc(%d, \'{\"status\":%d, \"url\":\"%s\"}\')",
               Integer.valueOf(this.uploader.callbackId), Integer.valueOf(0), url);
      } else {
         String status = String.format(Locale.US, "{\"status\":%d}", Integer.valueOf(this.code));
         script = String.format(Locale.US, "__OP__dispatch.syncFunc(%d, \'%s\')", Integer.valueOf(this.uploader.callbackId), status);
      }

      WebSettingsHelper.evalJavascript(this.uploader.webView, script);
   }
}
