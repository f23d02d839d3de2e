/*
 * Content parser that runs the base parse and then appends the screen dimensions to the result's
 * resource path, but only when the result has no connection type.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;

public final class ScreenSizedImageLoader extends ContentParser {
    private ScreenSizedImageLoader() {
    }

    public ScreenSizedImageLoader(byte b) {
        this();
    }

    @Override
    public final CheckResult parse(PageType pageType, InputStream inputStream) {
        CheckResult result = super.parse(pageType, inputStream);
        // Null results and results that have a connection type are returned unchanged.
        if (result != null && !result.hasConnectionType()) {
            String path = result.resourcePath;
            Context appContext = DeviceInfo2.getAppContext();
            int screenWidth = DeviceInfo.getScreenWidth(appContext);
            int screenHeight = DeviceInfo.getScreenHeight(appContext);
            // The smaller dimension goes first so orientation does not matter: a 1080x1920 or a
            // 1920x1080 screen both append "1080/1920/".
            result.resourcePath = path + String.format("%d/%d/", new Object[]{Integer.valueOf(Math.min(screenWidth, screenHeight)), Integer.valueOf(Math.max(screenWidth, screenHeight))});
        }
        return result;
    }
}
