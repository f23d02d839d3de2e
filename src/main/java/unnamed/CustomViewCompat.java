/*
 * Reports whether a view can scroll horizontally. Before API level 14 it computes this from scroll
 * metrics for NightModeWebView; otherwise it delegates with the direction negated.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.opera.android.browser.webview.NightModeWebView;

public final class CustomViewCompat {
    private static String tag = "CustomViewCompat";

    public static boolean canScrollHorizontally (final View v, final int direction) {
        // A zero or negative direction counts as forward, which tests offset against range - 1;
        // e.g. a range of 500 - 300 = 200 allows forward only while offset < 199.
        final boolean forward = direction <= 0;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && v instanceof NightModeWebView) {
            final NightModeWebView wv = (NightModeWebView)v;
            final int scrollrange = wv.getHorizontalScrollRange();
            final int scrollextend = wv.getHorizontalScrollExtent();
            final int range = scrollrange - scrollextend;
            if (range == 0) {
                return false;
            }
            final int offset = wv.getHorizontalScrollOffset();
            if (forward) {
                return offset < ( range - 1);
            } else {
                return offset > 0;
            }
        } else {
            return v.canScrollHorizontally(-direction);
        }
    }

}
