/*
 * Handles an HTTP response by reading its body only to report progress, then sends success or
 * failure according to the status code, always with a null body. A weakly held shared instance is
 * returned by getInstance. The thread's interrupt flag is checked before starting, after every
 * read and before reporting; once it is set, nothing is sent. onSuccess and onFailure do nothing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;

public final class ByteArrayResponseHandler extends ResponseHandler2 {
   /**
    * Held weakly, so the instance can be collected once no caller holds it; getInstance then
    * creates a new one.
    */
   private static WeakReference instance;

   public static ByteArrayResponseHandler getInstance() {
      if(instance == null || instance.get() == null) {
         instance = new WeakReference(new ByteArrayResponseHandler());
      }

      return (ByteArrayResponseHandler)instance.get();
   }

   @Override
   public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
   }

   @Override
   public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
   }

   @Override
   public final void handleResponse(HttpResponse response) throws IOException {
      if(!Thread.currentThread().isInterrupted()) {
         StatusLine statusLine = response.getStatusLine();
         HttpEntity entity = response.getEntity();
         if(entity != null) {
            InputStream content = entity.getContent();
            if(content != null) {
               long contentLength = entity.getContentLength();
               // Rejects any length beyond the int range, because progress is reported with int
               // values; an unknown length of -1 passes this check.
               if(contentLength > 2147483647L) {
                  throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
               }

               // The body is read only to report progress; its data is not kept
               try {
                  try {
                     byte[] buffer = new byte[4096];
                     int total = 0;

                     while(true) {
                        int read = content.read(buffer);
                        if(read == -1 || Thread.currentThread().isInterrupted()) {
                           break;
                        }

                        total += read;
                        // When the length is unknown or zero, the total is reported against 1.
                        // Example: a length of -1 after reading 4096 bytes gives
                        // updateProgress(4096, 1).
                        this.updateProgress(total, (int)(contentLength <= 0L?1L:contentLength));
                     }
                  } finally {
                     // Both the stream and the entity are closed even when a read throws.
                     ResourceCloser.closeQuietly(content);
                     ResourceCloser.closeQuietly(entity);
                  }
               } catch (OutOfMemoryError e) {
                  System.gc();
                  throw new IOException("File too large to fit into available memory");
               }
            }
         }

         if(!Thread.currentThread().isInterrupted()) {
            // Status 400 or above is a failure carrying an HttpResponseException built from the
            // status code and reason phrase; anything lower, such as 304, is reported as success.
            if(statusLine.getStatusCode() >= 400) {
               this.sendFailure(statusLine.getStatusCode(), response.getAllHeaders(), (byte[])null, new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase()));
            } else {
               this.sendSuccess(statusLine.getStatusCode(), response.getAllHeaders(), (byte[])null);
            }
         }

      }
   }
}
