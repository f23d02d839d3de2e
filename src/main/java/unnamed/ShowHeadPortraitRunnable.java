/*
 * Crops a downloaded portrait into a circle and posts it as a ShareCard event. saveHeadPortrait
 * posts this to the main-looper handler, so the cropping and the posting both run on the main
 * thread.
 */
package unnamed;

import android.graphics.Bitmap;

final class ShowHeadPortraitRunnable
    implements Runnable
{

    final Bitmap bitmap;
    final UserAccountManager owner;

    ShowHeadPortraitRunnable(UserAccountManager usermanager, Bitmap bitmap1)
    {
        owner = usermanager;
        bitmap = bitmap1;
    }

    public final void run()
    {
        Bitmap bitmap1 = UserAccountManager.toCircleBitmap(bitmap);
        EventBus.post(new ShareCard(bitmap1));
    }
}
