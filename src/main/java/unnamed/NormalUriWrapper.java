/*
 * Wraps a file in app storage, located through ImagePicker.getTempUri. getUri and resolveUri
 * return the same URI and cleanup does nothing, so the picked file stays where it was written.
 */
package unnamed;

import android.net.Uri;

public final class NormalUriWrapper extends UriWrapper {
   private final Uri uri;

   public NormalUriWrapper(String fileName) {
      ImagePicker.getInstance();
      this.uri = ImagePicker.getTempUri(fileName);
   }

   @Override
   public final Uri getUri() {
      return this.uri;
   }

   @Override
   final Uri resolveUri() {
      return this.uri;
   }

   @Override
   final void cleanup() {
   }

   @Override
   public final String toString() {
      return "NormalUriWrapper(" + this.uri.toString() + ")";
   }
}
