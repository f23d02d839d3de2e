/*
 * Receives the outcome of an image pick: either the image's URI or an integer error code.
 */
package unnamed;

import android.net.Uri;

public interface ImagePickerListener {
   void onImagePicked(Uri uri);

   void onError(int error);
}
