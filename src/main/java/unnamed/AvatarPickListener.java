/*
 * Turns the image picker's outcome into an avatar action: a picked image goes to the uploader, and
 * an error becomes a failure result for the page.
 */
package unnamed;

import android.net.Uri;

final class AvatarPickListener implements ImagePickerListener {

   final AvatarUploader uploader;

   private AvatarPickListener(AvatarUploader uploader) {
      this.uploader = uploader;
   }

   AvatarPickListener(AvatarUploader uploader, byte unused) {
      this(uploader);
   }

   @Override
   public final void onError(int reason) {
      // Reason 0 maps to result code -2, and any other reason maps to -255.
      switch(reason) {
         case 0:
            this.uploader.postResult(-2, "");
            break;
         default:
            this.uploader.postResult(-255, "");
            break;
      }
   }

   @Override
   public final void onImagePicked(Uri uri) {
      this.uploader.uploadAvatar(uri);
   }
}
