/*
 * Eagerly created singleton. When no promo dialog is showing, it builds share data from two string
 * resources and a fixed page URL, marks it loaded and posts it on the EventBus as a ShareRequest.
 */
package unnamed;

import android.content.res.Resources;

public final class PromoDialogManager {
    private static PromoDialogManager instance = new PromoDialogManager();
    private static DialogHandle promoDialog = null;

    private PromoDialogManager() {
    }

    public static synchronized PromoDialogManager getInstance() {
        return instance;
    }

    public static void showIfNeeded() {
        // Does nothing while a dialog is already showing, so repeated calls do not stack share
        // requests.
        if (promoDialog == null || !promoDialog.isShowing()) {
            Resources resources = DeviceInfo2.getMainActivity().getResources();
            ShareData shareData = ShareData.create();
            shareData.setTitle(resources.getString(2131296815));
            shareData.setText(resources.getString(2131296816));
            shareData.setPageUrl("http://browser.example");
            shareData.loaded = true;
            EventBus.post(new ShareRequest(shareData));
        }
    }
}
