package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public final class GiftShareUrlHandler implements UrlInterceptor {

    @Override
    public boolean shouldHandle(String url) {
        // Case-sensitive, unlike shouldHandleLoad, which lowercases with Locale.US before
        // checking.
        return !TextUtils.isEmpty(url) && url.startsWith("sharelist://gift");
    }

    @Override
    public boolean shouldHandleLoad(String url) {
        // Any exception, including the one a null URL raises at toLowerCase, is swallowed and the
        // method returns false.
        try {
            url = url.toLowerCase(Locale.US);
            if (url.startsWith("sharelist://gift")) {
                final PromoDialogManager promoDialogManager = PromoDialogManager.getInstance();
                promoDialogManager.showIfNeeded();
                EventLogger.logBackendEvent(StatCategory.UI, UsageEvent2.PAGE_INVITE_COUNT.reportName);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

}
