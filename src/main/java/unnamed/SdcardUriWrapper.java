/*
 * Wraps a file on external storage whose name has a fixed prefix. resolveUri copies that file into
 * app storage under the plain name, then deletes the external file whether or not the copy
 * succeeded.
 */
package unnamed;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public final class SdcardUriWrapper extends UriWrapper {
   private final Uri uri;
   private final File file;
   private final String fileName;

   public SdcardUriWrapper(String fileName) {
      this.fileName = fileName;
      // Example: "a.png" becomes ".prefix_prefix_a.png" in the root of external storage.
      this.file = new File(Environment.getExternalStorageDirectory(), ".prefix_prefix_" + fileName);
      this.uri = Uri.fromFile(this.file);
   }

   @Override
   public final Uri getUri() {
      return this.uri;
   }

   @Override
   final Uri resolveUri() {
      ImagePicker.getInstance();
      Uri target = ImagePicker.getTempUri(this.fileName);
      boolean copied = ImagePicker.copyUri(this.uri, target);
      // Cleanup runs before returning, even after a failed copy, which then returns null.
      this.cleanup();
      Uri result;
      if(!copied) {
         result = null;
      } else {
         result = target;
      }

      return result;
   }

   @Override
   final void cleanup() {
      // The result of delete is ignored, so a missing file causes no error.
      this.file.delete();
   }

   @Override
   public final String toString() {
      return "SdcardUriWrapper(" + this.fileName + ")[with " + this.file + " as backend]";
   }
}
