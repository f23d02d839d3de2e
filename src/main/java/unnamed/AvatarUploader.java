/*
 * Uploads a picked avatar image and reports the outcome to a page in a WebView. The pick listener
 * calls uploadAvatar, which decodes the image, re-encodes it as PNG and POSTs the bytes with the
 * account cookie. AvatarUploadCallback then reports the reply through postResult, which posts an
 * AvatarResultRunnable to webView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class AvatarUploader {

   static final String UPLOAD_URL;
   /**
    * Upload callbacks are delivered on the main looper through this handler.
    */
   static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
   private static AvatarUploader instance;
   final AvatarPickListener pickListener;
   WebView webView;
   /**
    * Passed as the first argument of __OP__dispatch.syncFunc in every result script.
    */
   int callbackId;


   static {
      UPLOAD_URL = "http://gift.browser.example/api/upload_avatar";
      instance = new AvatarUploader();
   }

   public AvatarUploader() {
      this.pickListener = new AvatarPickListener(this, (byte)0);
   }

   public static AvatarUploader getInstance() {
      return instance;
   }

   final void postResult(int code, String url) {
      // While no WebView is set, results are dropped.
      if(this.webView != null) {
         this.webView.post(new AvatarResultRunnable(this, code, url));
      }

   }

   // encodes the picked image as PNG and uploads it
   final void uploadAvatar(Uri uri) {
      InputStream is = null;
      try {
         is = DeviceInfo2.getAppContext().getContentResolver().openInputStream(uri);
         BitmapFactory.Options opt = new BitmapFactory.Options();
         // The sample size grows with the readable byte count. For example, 700000 bytes gives 2,
         // which decodes at half width and height. Anything under 350000 gives 0, which decodes at
         // full size.
         opt.inSampleSize = is.available() / 350000;
         Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
         ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
         byteArrayOutputStream.reset();
         if(bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
         }

         IoUtils.closeAll(new Closeable[]{});
         byte[] data = byteArrayOutputStream.toByteArray();
         // A null bitmap leaves the stream empty, so an image that cannot be decoded is reported
         // as failure -255.
         if(data != null && data.length > 0) {
            HttpRequest2 httpRequest = new HttpRequest2(DeviceInfo2.getAppContext(), UPLOAD_URL);
            httpRequest.method = HttpMethod.POST;
            httpRequest.addHeader("Cookie", UserAccountManager.getInstance().getCookie());
            httpRequest.setCallback(new AvatarUploadCallback(this, (byte)0), AvatarUploader.MAIN_HANDLER);
            httpRequest.body = data;
            httpRequest.send();
            // The flag is set only after send has been called, and AvatarUploadCallback clears it
            // on either outcome.
            UserCenterHelper.setUploading(true);
         } else {
            this.postResult(-255, "");
         }
      } catch (FileNotFoundException e) {
         this.postResult(-255, "");
         return;
      } catch (IllegalArgumentException e) {
         this.postResult(-255, "");
         return;
      } catch (IOException e) {
         this.postResult(-255, "");
         return;
      } finally {
         IoUtils.closeAll(new Closeable[]{is});
      }
   }
}
