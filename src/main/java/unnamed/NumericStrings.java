/*
 * String helpers: one maps null to the empty string, the other tells whether a string consists
 * only of the digits 0 to 9.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class NumericStrings {
    private static final Pattern digitsPattern;

    static {
        digitsPattern = Pattern.compile("^[0-9]+$");
    }

    public static String nullToEmpty(String value) {
        if(value == null) {
            value = "";
        }

        return value;
    }

    static boolean isDigits(String value) {
        // Null and empty give false. Otherwise the precompiled pattern must match the whole
        // string, so "0042" passes while "-1" and "1.5" fail.
        return TextUtils.isEmpty(value) ? false : NumericStrings.digitsPattern.matcher(value).matches();
    }
}
