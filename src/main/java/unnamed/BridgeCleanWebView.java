/*
 * A WebView that removes the JavaScript interface named searchBoxJavaBridge_ the first time it is
 * attached to a window, on API levels from Honeycomb up to but not including Jelly Bean MR1.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeCleanWebView extends WebView {

    /**
     * Set after the first attach, so the removal is attempted at most once per instance.
     */
    private boolean searchBoxBridgeRemoved;

    public BridgeCleanWebView(Context context) {
        super(context);
        searchBoxBridgeRemoved = false;
    }

    public BridgeCleanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchBoxBridgeRemoved = false;
    }

    public BridgeCleanWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        searchBoxBridgeRemoved = false;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
    }

    @Override
    protected void onAttachedToWindow() {
        // Remove the searchBoxJavaBridge_ interface once, on affected API levels.
        if (!searchBoxBridgeRemoved) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    removeJavascriptInterface("searchBoxJavaBridge_");
                }
            } catch (Exception e) {
                // Exceptions from the removal are swallowed, and the flag below is still set, so
                // the removal is not retried.
                Logger.noOp();
            }

            searchBoxBridgeRemoved = true;
        }

        // The superclass attach runs only after the removal step.
        super.onAttachedToWindow();
    }
}
