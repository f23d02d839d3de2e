/*
 * Describes one image pick: a file name, a listener, an optional camera flag and an optional size.
 * start copies these into the shared ImagePicker state and launches the matching intent. It
 * refuses with error 5 while another pick is pending, and leaves that pick's state untouched.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

public final class ImagePickerRequest {
   public boolean useCamera;
   private final String fileName;
   private final ImagePickerListener listener;
   private boolean crop;
   private int width;
   private int height;

   public ImagePickerRequest(String fileName, ImagePickerListener listener) {
      this.fileName = fileName;
      this.listener = listener;
   }

   /**
    * Setting a size turns on cropping; width and height become both the crop aspect ratio and the
    * output size. Returns this so calls can be chained.
    */
   public final ImagePickerRequest setSize(int width, int height) {
      this.crop = true;
      this.width = width;
      this.height = height;
      return this;
   }

   public final void start() {
      ImagePicker picker = ImagePicker.getInstance();
      String fileName = this.fileName;
      boolean useCamera = this.useCamera;
      boolean crop = this.crop;
      int width = this.width;
      int height = this.height;
      ImagePickerListener listener = this.listener;
      boolean started;
      if(picker.pending) {
         listener.onError(5);
      } else {
         picker.state.listener = listener;
         // `pending` is set before the storage check, because reportError ignores calls when
         // nothing is pending and error 1 would otherwise be lost.
         picker.pending = true;
         // Before Jelly Bean, external storage must be mounted, or error 1 is reported.
         if(!ImagePicker.isJellyBeanOrLater && !Environment.getExternalStorageState().equals("mounted")) {
            picker.reportError(1);
         } else {
            picker.state.useSdcard = crop;
            // With a size set, the picked image goes to a temporary file before the final one
            if(picker.state.useSdcard) {
               // The temporary file always has the same fixed name, and the final file has the
               // caller's name.
               picker.state.tempWrapper = IoUtils.wrapUri("image_picker_tmp.png");
               picker.state.sdcardWrapper = IoUtils.wrapUri(fileName);
            } else {
               picker.state.tempWrapper = IoUtils.wrapUri(fileName);
            }

            picker.state.outputWidth = width;
            picker.state.outputHeight = height;
            if(useCamera) {
               Uri uri = picker.state.tempWrapper.getUri();
               Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", (Uri)null);
               IoUtils.addOutputUri(intent, uri);
               started = IoUtils.startActivityForResultSafely(intent, 30002);
            } else {
               Uri uri = picker.state.tempWrapper.getUri();
               Intent intent = new Intent("android.intent.action.GET_CONTENT", (Uri)null);
               intent.setType("image/*");
               // The output URI is added to the content picker too; matchesIntentData later copies
               // the returned data when the picker answers with another URI.
               IoUtils.addOutputUri(intent, uri);
               started = IoUtils.startActivityForResultSafely(intent, 30001);
            }

            if(!started) {
               // A failed launch reports error 3, which also cleans up the wrappers.
               picker.reportError(3);
            }
         }
      }

   }
}
