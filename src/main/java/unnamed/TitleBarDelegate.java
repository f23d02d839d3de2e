package unnamed;

import android.view.View;

/**
 * The title bar hooks that the classic (pre-Chromium, API 16 to 18) WebView calls on its view
 * (WebViewClassic.TitleBarDelegate, a hidden framework interface this SDK does not have).
 */
public interface TitleBarDelegate {
    int getTitleHeight();

    void onSetEmbeddedTitleBar(View title);
}
