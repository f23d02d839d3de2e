/*
 * Chrome client for the city-picker page. It takes in JavaScript console messages and marks them
 * as handled.
 */
package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class SelectCityChromeClient extends WebChromeClient
{
    final SelectCityFragment fragment;

    SelectCityChromeClient(final SelectCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        new StringBuilder("selectcity js log = ").append(consoleMessage.message());
        // Returning true marks the message as handled.
        return true;
    }
}
