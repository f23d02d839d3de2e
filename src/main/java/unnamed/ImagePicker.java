/*
 * Runs one image pick at a time through a single instance and shared PickerState.
 * ImagePickerRequest.start fills the state and launches the content picker or the camera. The host
 * must pass activity results to onActivityResult, which may start a crop and finally calls
 * deliverResult or reportError. The `pending` flag means each pick makes at most one listener
 * call, and both end paths clear it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImagePicker {
   /**
    * Computed once when the class loads.
    */
   public static final boolean isJellyBeanOrLater;
   private static final ImagePicker INSTANCE;
   public final PickerState state;
   public boolean pending;

   static {
      boolean jellyBean;
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         jellyBean = true;
      } else {
         jellyBean = false;
      }

      isJellyBeanOrLater = jellyBean;
      INSTANCE = new ImagePicker();
   }

   private ImagePicker() {
      this.state = new PickerState((byte)0);
      this.pending = false;
   }

   /**
    * Builds a FileProvider URI for a file in the app's files directory; the file does not need to
    * exist yet.
    */
   public static Uri getTempUri(String fileName) {
      Context context = DeviceInfo2.getAppContext();
      return FileProvider.getUriForFile(context, "com.opus.browser.fileprovider", new File(context.getFilesDir(), fileName));
   }

   public static ImagePicker getInstance() {
      return INSTANCE;
   }

   /**
    * True when there is no intent or no data, when the data equals the target, or when copying it
    * to the target succeeds. Example: a gallery returning a different content URI counts as a
    * match only if that content copies into the target.
    */
   public static boolean matchesIntentData(Intent intent, Uri target) {
      boolean matches;
      if(intent != null && intent.getData() != null && !intent.getData().equals(target) && !copyUri(intent.getData(), target)) {
         matches = false;
      } else {
         matches = true;
      }

      return matches;
   }

   /**
    * Opens the target for writing and the source for reading, then copies one into the other.
    * IOException and SecurityException give false; both streams are closed in finally whichever
    * way the copy ends.
    */
   public static boolean copyUri(Uri source, Uri target) {
      InputStream input = null;
      Context context = DeviceInfo2.getAppContext();
      FileOutputStream output = null;

      try {
         output = context.getContentResolver().openAssetFileDescriptor(target, "").createOutputStream();
         input = context.getContentResolver().openInputStream(source);
         FileUtils.copyStream(input, output);
      } catch (IOException e) {
         return false;
      } catch (SecurityException e) {
         return false;
      } finally {
         if(output != null) {
            IoUtils.closeAll(new Closeable[]{output});
         }
         if(input != null) {
            IoUtils.closeAll(new Closeable[]{input});
         }
      }

      return true;
   }

   /**
    * Ignored when no pick is pending. Error 1 skips cleanup because start reports it before any
    * wrapper is set for the current request.
    */
   public final void reportError(int error) {
      if(this.pending) {
         if(error != 1) {
            this.state.tempWrapper.cleanup();
            if(this.state.useSdcard) {
               this.state.sdcardWrapper.cleanup();
            }
         }

         this.state.listener.onError(error);
         this.pending = false;
      }

   }

   /**
    * Takes the result of the content picker (30001), the camera (30002) or the crop that a request
    * with a size goes through (30003); false for the requests of others.
    */
   public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      // Codes outside this range return false, so the caller can pass them on to other handlers.
      if(requestCode < 30001 || requestCode > 30003) {
         return false;
      }
      if(resultCode != Activity.RESULT_OK) {
         // Any result other than RESULT_OK, such as a cancel, reports error 0.
         this.reportError(0);
      } else if(requestCode == 30001 && !matchesIntentData(data, this.state.tempWrapper.getUri())) {
         this.reportError(2);
      } else if(requestCode != 30003 && this.state.useSdcard) {
         Intent crop = new Intent("com.android.camera.action.CROP");
         crop.setDataAndType(this.state.tempWrapper.getUri(), "image/*");
         crop.putExtra("crop", "true").putExtra("aspectX", this.state.outputWidth).putExtra("aspectY", this.state.outputHeight)
               .putExtra("outputX", this.state.outputWidth).putExtra("outputY", this.state.outputHeight);
         // The crop reads the temporary image and writes its output to the sdcard wrapper's URI.
         IoUtils.addOutputUri(crop, this.state.sdcardWrapper.getUri());
         if(!IoUtils.startActivityForResultSafely(crop, 30003)) {
            this.reportError(3);
         }
      } else {
         this.deliverResult();
      }
      return true;
   }

   /**
    * On the crop path the temporary file is discarded and the sdcard wrapper resolves the final
    * URI. If resolving gives null, error 2 is reported instead of a URI.
    */
   public final void deliverResult() {
      if(this.pending) {
         Uri uri;
         if(this.state.useSdcard) {
            this.state.tempWrapper.cleanup();
            uri = this.state.sdcardWrapper.resolveUri();
         } else {
            uri = this.state.tempWrapper.resolveUri();
         }

         if(uri != null) {
            this.state.listener.onImagePicked(uri);
         } else {
            this.state.listener.onError(2);
         }

         this.pending = false;
      }

   }
}
