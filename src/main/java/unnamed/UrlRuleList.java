package unnamed;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.net.URL;
import java.util.LinkedList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

final class UrlRuleList {

    final LinkedList rules = new LinkedList();
    
    static String normalizeUrl(String url) {
        if (!UrlUtils.isJavascript(url) && -1 == url.indexOf("://")) {
            url = "http://" + url;
        }
        if (URLUtil.isNetworkUrl(url)) {
            try {
                final URL urlObj = new URL(url);
                if (TextUtils.isEmpty(urlObj.getFile()) && TextUtils.isEmpty(urlObj.getRef())) {
                    url = url + "/";
                }
            }
            catch (Exception e) {
                // Problem decoding URL generates an empty string.
                url = "";
            }
        }
        return url;
    }

    final void addRule(int type, String pattern) {
        // Create and insert in reversed order.
        // This will make it easier to interpret the includes/excludes later on.
        try {
            Pattern regexp = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            rules.addFirst(new UrlRule(this, type, regexp));
        }
        catch (PatternSyntaxException e) {
            // Ignore and move on.
        }
    }

}
