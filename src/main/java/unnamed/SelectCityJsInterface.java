/*
 * JavaScript bridge for the city-picker page. It saves a newly chosen city, then sends
 * SelectCityDoneTask to the UI thread to post the change and close the picker.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.opera.base.ThreadUtils;

final class SelectCityJsInterface extends Counter
{
    final SelectCityFragment fragment;
    private SelectCityJsInterface(SelectCityFragment f) {
        super();

        this.fragment = f;
    }
    SelectCityJsInterface(final SelectCityFragment fragment, final byte b) {
        this(fragment);
    }

    @JavascriptInterface
    public final void selectCityDone(final String city) {
        // JavascriptInterface methods run on a WebView background thread, so only storage work is
        // done here. Choosing the same city again skips both the save and the event.
        final boolean changed = !city.equals(LocalStorage.getInstance().getItem("city"));
        if (changed) {
            LocalStorage.getInstance().setItem("city", city);
        }
        // Event posting and fragment work need the UI thread.
        ThreadUtils.postOnUiThread(new SelectCityDoneTask(this, changed, city));
    }
}
