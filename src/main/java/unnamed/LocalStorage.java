/*
 * Singleton store for the left screen, backed by the "leftscreen_localstorage" preferences file
 * and exposed to page scripts through JavascriptInterface methods. Java callers stage values with
 * putInt or putStrings on one shared editor, and nothing is written until commit. The JavaScript
 * setters apply at once. readFile reads text files from the app's "leftscreen" directory instead
 * of preferences.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.opera.android.settings.SettingsManager;

import java.io.File;

public final class LocalStorage extends Counter {
    private static LocalStorage instance;
    private final SharedPreferences prefs;
    /**
     * One editor shared by all callers, so staged values from any caller are written by the next
     * commit, and also by any immediate-apply call such as setItem or removeItem.
     */
    private final SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    private LocalStorage() {
        this.prefs = DeviceInfo2.getAppContext().getSharedPreferences("leftscreen_localstorage", 0);
        this.editor = this.prefs.edit();
    }

    public static LocalStorage getInstance() {
        return LocalStorage.instance;
    }

    final int getInt(String key) {
        // Missing keys return -1, which callers treat as "never stored".
        return this.prefs.getInt(key, -1);
    }

    final LocalStorage putInt(String key, int value) {
        this.editor.putInt(key, value);

        return this;
    }

    /**
     * Takes key and value pairs; for example, ("city", "A", "weatherData", "{...}") stages two
     * strings. An odd count throws before anything is staged.
     */
    public final LocalStorage putStrings(String... args) {
        int len = args.length;

        if (len % 2 != 0) {
            throw new IllegalArgumentException("strs.length should be even, now it's = " + len);
        }
        else {
            for(int i = 0; i < len; i += 2) {
                this.editor.putString(args[i], args[i + 1]);
            }

            return this;
        }
    }

    public final String readFile(String key) {
        // Any preferences string under the same key is removed first, so the data under that name
        // stays only in the file.
        if (!TextUtils.isEmpty(this.getItem(key))) {
            this.removeItem(key);
        }

        File file = new File(DeviceInfo2.getAppContext().getDir("leftscreen", 0), key);

        return FileUtils.readTextFile(file.getAbsolutePath());
    }

    public final void commit() {
        // apply writes the staged values in the background, so commit returns before they reach
        // disk.
        this.editor.apply();
    }

    @JavascriptInterface
    public final void clear() {
        // Clears only preferences; files written to the "leftscreen" directory stay.
        this.editor.clear().apply();
    }

    @JavascriptInterface
    public final String getItem(String key) {
        // "nightMode" is computed from the app setting rather than stored. It returns "off" when
        // night mode is off and an empty string when it is on. Other missing keys return null.
        return "nightMode".equals(key)
                ? (SettingsManager.getInstance().isSettingOn("night_mode") ? "" : "off")
                : this.prefs.getString(key, null);
    }

    @JavascriptInterface
    public final boolean shouldCallPreventDefault() {
        // True on API level 14 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    @JavascriptInterface
    public final void removeItem(String k) {
        this.editor.remove(k).apply();
    }

    @JavascriptInterface
    public final void setItem(String k, String v) {
        this.editor.putString(k, v).apply();
    }

    static {
        // Created when the class loads, before getInstance can be called.
        instance = new LocalStorage();
    }
}
