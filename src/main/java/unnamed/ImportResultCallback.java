package unnamed;

/**
 * Delivers one HTTP result to the native store. A requestId of 0 means it was already released, so
 * later results are dropped.
 */
final class ImportResultCallback implements ResultCallback {
   HttpRequest3 request;
   private int requestId;

   ImportResultCallback(int requestId) {
      this.requestId = requestId;
   }

   /** The request goes to the named host (sent as its Host header); none leaves the URL's host. */
   final void setHost(String host) {
      if (host != null && host.length() > 0) {
         this.request.addHeader("Host", host);
      }
   }

   /**
    * Zeroing the id ensures success and failure together report at most once.
    */
   private void release() {
      AppController controller = AppController.instance;
      int id = this.requestId;
      controller.c(id);
      this.requestId = 0;
   }

   @Override
   public final void onFailure(Exception error) {
      if(this.requestId != 0) {
         AppController controller = AppController.instance;
         int id = this.requestId;
         int nativeId = controller.b(id);
         NativeStore store = AppController.instance.store;
         String message = error.getMessage();
         // Failures are reported with code -1 and the exception message.
         store.notifyFailure(-1, message, nativeId);
         this.release();
      }

   }

   @Override
   public final void onSuccess(Object result) {
      String body = (String)result;
      if(this.requestId != 0) {
         AppController controller = AppController.instance;
         int id = this.requestId;
         int nativeId = controller.b(id);
         AppController.instance.store.notifySuccess(body, nativeId);
         this.release();
      }

   }

   /**
    * request must be set before this is called with non-null headers. Each line is split at its
    * first ':' and trimmed, so "Accept: text/html" gives ("Accept", "text/html").
    */
   final void parseHeaders(String headers) {
      if(headers != null) {
         String[] lines = headers.split("\n");
         for(String line : lines) {
            String[] parts = line.split(":", 2);
            if(parts.length == 2) {
               this.request.addHeader(parts[0].trim(), parts[1].trim());
            }
         }
      }
   }
}
