/*
 * Handles the upload reply by first clearing the uploading flag on both outcomes. A successful
 * reply is then parsed as JSON and reported to the page through the uploader's postResult.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadCallback implements HttpCallback {

   final AvatarUploader uploader;

   private AvatarUploadCallback(AvatarUploader uploader) {
      this.uploader = uploader;
   }

   AvatarUploadCallback(AvatarUploader uploader, byte unused) {
      this(uploader);
   }

   @Override
   public final void onFailure(int code, String message) {
      // The flag is cleared before the failure is posted, so it is already off when the result
      // script runs.
      UserCenterHelper.setUploading(false);
      this.uploader.postResult(-255, "");
   }

   @Override
   public final void onSuccess(byte[] data, int offset, int length) {
      UserCenterHelper.setUploading(false);

      try {
         String json = new String(data, offset, length);
         JSONObject response = new JSONObject(json);
         boolean success = response.optBoolean("success");
         String avatarUrl = response.optString("avatar_url");
         // Both a true "success" and a non-empty "avatar_url" are required. The URL is then stored
         // as the account's head portrait and reported with code 0.
         if(success && !TextUtils.isEmpty(avatarUrl)) {
            UserAccountManager.getInstance().setHeadPortraitUrl(avatarUrl);
            this.uploader.postResult(0, avatarUrl);
         } else {
            this.uploader.postResult(-255, "");
         }
      } catch (JSONException e) {
         // Reply text that is not valid JSON counts as a failure, with code -255.
         this.uploader.postResult(-255, "");
      }
   }

   @Override
   public final void onStatus(int code, String message) {}
}
