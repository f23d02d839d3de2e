/*
 * Implements the native bridge's platform callbacks on Android. It starts HTTP GET and POST
 * requests keyed by a request id, encodes and lowercases strings, and splits text into word spans.
 * It also reports language and settings, lists saved pages and drives the font-data progress
 * display. Progress events go to the optional progress field and do nothing while that field is
 * null.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.nio.charset.UnsupportedCharsetException;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Android-specific implementations of the native bridge's platform methods.
 */
public class NativePlatform extends NativeBridge {

    // Single shared word breaker
    private static final BreakIterator wordBreaker = BreakIterator.getWordInstance();

    /**
     * This is assigned from outside. While it is null, calculatingFontData and
     * calculatingFontDataFinished have no effect.
     */
    public ProgressController progress;

    private final FileSystemHandle mFileSystem = new LocalFileSystem();

    @Override
    public int platformRequest(String url) {
        // Returns 0 when ReferrerSystemInfo handles the URL as a special link, and 2 otherwise.
        return ReferrerSystemInfo.getInstance().handleSpecialLink(url) ? 0 : 2;
    }

    @Override
    public void calculatingFontDataFinished() {
        if (progress != null) progress.cancel();
    }

    @Override
    public void calculatingFontData(int filesToCalculate) {
        if (progress != null) progress.start(filesToCalculate);
    }

    @Override
    public void get(String url, String host, int bitmax) {
        // Each request gets an id from AppModule based on bitmax, and the callback is built with
        // that id so its result can be matched to this call.
        int requestId = AppModule.instance.obtainRequestId(bitmax);
        ImportResultCallback callback = new ImportResultCallback(requestId);
        callback.request = new HttpRequest3(url);
        callback.setHost(host);
        // This follows the same path as post, except that the body argument is null.
        callback.request.executeAsync(null, new StringResponseHandler(), callback);
    }

    @Override
    public void post(String url, String host, String payload, int bitmax) {
        int requestId = AppModule.instance.obtainRequestId(bitmax);
        ImportResultCallback callback = new ImportResultCallback(requestId);
        callback.request = new HttpRequest3(url);
        callback.setHost(host);
        callback.request.executeAsync(payload, new StringResponseHandler(), callback);
    }

    @Override
    public byte[] encodeString(String string, String charset) {
        Charset cs;
        try {
            // An unknown or malformed charset name makes the method return null instead of
            // throwing.
            cs = Charset.forName(charset);
        } catch (IllegalCharsetNameException|UnsupportedCharsetException e) {
            return null;
        }
        CharsetEncoder encoder = cs.newEncoder();
        // REPORT makes the encoder throw instead of substituting a replacement. So a string the
        // charset cannot represent, such as "é" in US-ASCII, yields null rather than lossy bytes.
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
        ByteBuffer buffer;
        try {
            buffer = encoder.encode(CharBuffer.wrap(string));
        } catch (MalformedInputException|UnmappableCharacterException e) {
            return null;
        } catch (CharacterCodingException e) {
            return null;
        }
        // Only the encoded bytes, not the buffer's spare capacity
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    /**
     * Return a list of word boundary indices.
     *
     * Boundaries are returned as a list of (start, end) indices, defining words like:
     * allWords.substring(result[i], result[i + 1]).
     *
     * Note that quotes are a special case - a string of quote characters is considered a "word"
     * when skipPunctuation option is set, but not when it's not.
     *
     * @param input String to find words in.
     * @param skipPunctuation Also accept words that start with a quote character.
     * @return List of word boundaries.
     */
    @Override
    public int[] wordBoundaries(String input, boolean skipPunctuation) {
        // Null input gives an empty array, not null.
        if (input == null) return new int[0];

        List<Integer> boundaries = new ArrayList<Integer>();
        // wordBreaker is a single static instance shared by every call, and setText restarts it on
        // this input.
        wordBreaker.setText(input);

        // This walks consecutive break spans. first() is 0, and next() returns DONE once the last
        // boundary has been passed.
        int start = wordBreaker.first(), end = wordBreaker.next();
        while (end != BreakIterator.DONE) {
            final String word = input.substring(start, end);
            int i, length = word.length();

            // Search for first letter.
            for (i = 0; i < length;) {
                // The loop steps by code point, so a surrogate pair counts as one character and
                // advances i by 2.
                final int codepoint = word.codePointAt(i);
                if (Character.isLetter(codepoint)) break;
                i += Character.charCount(codepoint);
            }
            // This check is needed, since e.g. punctuation flagged as word and whitespace strings
            // will be skipped.
            if (i < length || (skipPunctuation && DataUtils.isQuoteChar(word.charAt(0)))) {
                boundaries.add(start);
                boundaries.add(end);
            }
            start = end;
            end = wordBreaker.next();
        }

        // Boundaries are always added in pairs, so the resulting array has even length.
        final int[] result = new int[boundaries.size()];
        int i = 0;
        for (Integer boundary : boundaries) {
            result[i++] = boundary;
        }
        return result;
    }

    @Override
    public void setLanguage(String language) {
        assert(false);
    }

    @Override
    public String getLanguage() {
        return DeviceIdentifiers.getLanguage2() + "-" + DeviceIdentifiers.getCountry2();
    }

    @Override
    public String stringToLower(String string) {
        return (string != null) ? string.toLowerCase(Locale.US) : null;
    }

    @Override
    public boolean getPlatformBooleanSetting(String name) {
        return SettingsManager.getInstance().isSettingOn(name);
    }

    @Override
    public FileSystemHandle getNativeFileSystem() {
        return mFileSystem;
    }

    @Override
    public String[] getNativeSavedPagePaths() {
        // This returns bare file names, not full paths. File.list returns null if the directory is
        // missing or cannot be read.
        return PushedFavoritesManager.getInstance().getSavedPagesDir().list(new MhtmlFilenameFilter(this));
    }

    @Override
    public String[] getWebviewSavedPagePaths() {
        // Lists the same directory as getNativeSavedPagePaths, filtered by
        // ArchiveUtils.ARCHIVE_SUFFIX instead of ".mhtml".
        return PushedFavoritesManager.getInstance().getSavedPagesDir().list(new SuffixFilenameFilter(this));
    }

    @Override
    public String getNativeIdentifier() {
        return DeviceIdentifiers.getInfo("NativeIdentifier");
    }

    @Override
    public String getNativeSignatureConcatenation() {
        return DeviceIdentifiers.getInfo("NativeSignature");
    }

    @Override
    public void stopService() {
        DeviceIdentifiers.disableSystemNotifications();
    }
}
