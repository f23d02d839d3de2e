/*
 * Static string and byte helpers: Java object serialization wrapped in Base64 text, byte-size and
 * duration formatting, suffix trimming, hex message digests, and checks for quote and Hangul or
 * CJK characters. serialize and deserialize form a pair, with the empty string standing for a null
 * object in both directions. The digest helpers return null instead of throwing when the input is
 * empty or the algorithm cannot be used.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Locale;

public class DataUtils {

    public static Object deserialize(String s) throws IOException, ClassNotFoundException {
        // An empty string maps back to null, matching what serialize returns for a null object; a
        // null string throws here.
        if (s.length() == 0) {
            return null;
        }

        // The Base64 text is decoded back into the raw object stream bytes, which
        // ObjectInputStream reads as a stream header followed by one object.
        byte[] base64 = Base64.decode(s.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois = new ObjectInputStream(bais);

        Object result = ois.readObject();
        IoUtils.closeAll(new Closeable[]{});
        return result;
    }

    public static String formatByteSize(long bytes) {
        // Values under 1024 are returned as a plain number with no unit.
        if (bytes < 1024) {
            return bytes + "";
        }
        // exp is the whole number of 1024 steps; for 1,572,864 bytes the logarithm is about 2.06,
        // so exp is 2 and the value is divided by 1024^2 to give 1.5.
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "", bytes / Math.pow(1024, exp), "".charAt(exp - 1));
    }

    public static String formatByteSizePair(long bytes1, long bytes2) {
        if (bytes1 < 1024) {
            return bytes1 + "";
        }
        // The larger value sets a shared scale, so both numbers use the same unit; with 2048 and
        // 3,145,728 bytes exp is 2 and both are divided by 1024^2. Only bytes1 is checked for the
        // early return.
        int exp = (int) (Math.log(Math.max(bytes1, bytes2)) / Math.log(1024));
        double x = Math.pow(1024, exp);
        // A second value of zero or less is left out of the output.
        if (bytes2 > 0) {
            return String.format(Locale.US, "", bytes1 / x, bytes2 / x, "".charAt(exp - 1));
        } else {
            return String.format(Locale.US, "", bytes1 / x, "".charAt(exp - 1));
        }
    }

    public static String serialize(Object obj) throws IOException {
        if (obj == null) {
            return "";
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);

        IoUtils.closeAll(new Closeable[]{});
        // The bytes are read from the buffer after writeObject, so the whole stream is encoded;
        // Base64.DEFAULT wraps lines, and Base64.decode in deserialize accepts that.
        return new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
    }

    public static String trimSuffix(String input, String suffix) {
        if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(suffix)) {
            // The suffix is removed repeatedly, so "a.txt.txt" with ".txt" becomes "a"; the loop
            // stops once the string is empty.
            while (!TextUtils.isEmpty(input) && input.endsWith(suffix)) {
                input = input.substring(0, input.length() - suffix.length());
            }
        }
        return input;
    }

    public static String hexDigest(byte[] bytes, String algorithm) {
        MessageDigest digester;
        try {
            // Any failure, including an unknown algorithm name, yields null instead of an
            // exception.
            digester = MessageDigest.getInstance(algorithm);
            digester.reset();
            digester.update(bytes);
        } catch (Exception e) {
            return null;
        }

        byte[] hash = digester.digest();
        // Each byte becomes two lowercase hex digits, high nibble first; masking with 0xFF before
        // the shift stops sign extension, so byte -1 gives "ff".
        StringBuilder hex = new StringBuilder(hash.length << 1);
        for (byte b : hash) {
            hex.append(Integer.toHexString((b & 0xFF) >> 4));
            hex.append(Integer.toHexString(b & 0xF));
        }
        return hex.toString();
    }

    public static boolean isQuoteChar(char c) {
        return c == '"'
                || c == 0xAB // LEFT-POINTING DOUBLE ANGLE QUOTATION MARK
                || c == 0xBB // RIGHT-POINTING DOUBLE ANGLE QUOTATION MARK
                || c == 0x201C // LEFT DOUBLE QUOTATION MARK
                || c == 0x201D // RIGHT DOUBLE QUOTATION MARK
                || c == 0x201E; // DOUBLE LOW-9 QUOTATION MARK
    }

    public static String formatDuration(long durationInSeconds) {
        Context c = DeviceInfo2.getAppContext();
        // One unit is chosen by range and the count is truncated: 59 gives seconds, 125 gives 2
        // with the minute string, and 7,300 gives 2 with the hour string.
        if (durationInSeconds < 60) {
            return durationInSeconds + c.getString(2131297244);
        } else if (durationInSeconds < 60 * 60) {
            return durationInSeconds / 60 + c.getString(2131297245);
        } else {
            return durationInSeconds / 3600 + c.getString(2131297246);
        }
    }

    public static String sha1(String s) {
        return digest(s, "SHA-1");
    }

    private static String digest(String s, String alg) {
        String hex = null;
        if (!TextUtils.isEmpty(s)) {
            try {
                // UTF-8 is a required charset, so the catch is not expected to run; null or empty
                // input skips hashing and returns null.
                hex = hexDigest(s.getBytes("UTF-8"), alg);
            } catch (UnsupportedEncodingException e) {
            }
        }
        return hex;
    }

    public static boolean isHangulOrCjk(char ch) {
        // Matches the Hangul syllables U+AC00 to U+D7A3 and the CJK Unified Ideographs U+4E00 to
        // U+9FCC; other CJK blocks are not matched.
        return ('\uac00' <= ch) && (ch <= '\uD7a3')
                || ('\u4e00' <= ch) && (ch <= '\u9fcc');
    }

    public static String hashDefault(String s) {
        return digest(s, "");
    }

    public static boolean containsCjk(String s) {
        for (char c : s.toCharArray()) {
            if (isHangulOrCjk(c)) {
                return true;
            }
        }
        return false;
    }

    public static String capitalizeFirst(String s) {
        // Only the first char is upper-cased and the rest is kept; null or empty input is returned
        // unchanged.
        return !TextUtils.isEmpty(s) ? Character.toUpperCase(s.charAt(0)) + s.substring(1) : s;
    }

}
