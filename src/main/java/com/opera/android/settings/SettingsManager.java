/*
 * Reads and writes the app's user settings through one shared instance returned by getInstance.
 * Int settings live either in the main preferences file or, for keys listed in
 * multiProcessDefaults, in a separate multi-process file. Missing values fall back to the matching
 * Bundle of defaults, and booleans are stored as the ints 1 or 0. setStringSet posts a TextEvent
 * for its key on every call; the other setters post one only when the value changed, and setString
 * only when notify is also true. ensureLoaded and the two default bundles must be in place before
 * any getter or setter runs, since they are used without null checks.
 */
package com.opera.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppModule;
import unnamed.CipherUtils;
import unnamed.DataUtils;
import unnamed.DeviceInfo;
import unnamed.DeviceInfo2;
import unnamed.DeviceType;
import unnamed.DisplayUtils;
import unnamed.EnumIndexMap;
import unnamed.EventBus;
import unnamed.ImageQuality;
import unnamed.Logger;
import unnamed.MethodMarker;
import unnamed.PendingText;
import unnamed.ScreenRotation;
import unnamed.TextEvent;

public class SettingsManager {

    /**
     * The main user_settings file. It is null until ensureLoaded runs.
     */
    public SharedPreferences preferences;
    /**
     * Fallbacks for keys in the main file, looked up by the same key. A missing int or long falls
     * back to 0, a missing string to the empty string.
     */
    public Bundle defaults;
    /**
     * Serves both as the default source and as a routing table: any key it contains is read from
     * and written to the multi-process file instead of preferences.
     */
    public Bundle multiProcessDefaults;
    /**
     * Starts at -1, which the version checks compare against the installed package; only 0 makes
     * them skip the comparison.
     */
    public int versionCode = -1;
    public String versionName = null;
    private static SettingsManager instance;
    /**
     * Derived at most once under cipherKeyLock and then shared by every encrypt and decrypt call.
     */
    private static byte[] cipherKey = null;
    private static final Object cipherKeyLock = new Object();
    private static String TAG = "SettingsManager";

    public final boolean hasVersionCodeChanged(Context context) {
        // For example, a stored version_code of 5, a field value of 42 and an installed 43 give
        // true. On a fresh install it is false whatever the field holds.
        return !this.isFreshInstall() && this.versionCode != 0 && this.versionCode != DeviceInfo2.getPackageInfo2(context).versionCode;
    }

    public final boolean hasVersionNameChanged(Context context) {
        // The guard tests the versionCode field, not versionName. TextUtils.equals treats two
        // nulls as equal.
        return !this.isFreshInstall() && this.versionCode != 0 && !TextUtils.equals(this.versionName, DeviceInfo2.getPackageInfo2(context).versionName);
    }

    /**
     * Returns null when nothing is stored, when the stored string is empty, or when deserializing
     * throws (after logging), so getStringSet falls back to defaults.
     */
    private static Set readStringSet(SharedPreferences preferences, String key) {
        Set set = null;
        try {
            String serialized = preferences.getString(key, "");
            set = serialized.length() > 0 ? (Set) DataUtils.deserialize(serialized) : null;
        }
        catch(IOException e) {
            Logger.logError(SettingsManager.TAG, e.getMessage());
        }
        catch(ClassNotFoundException e) {
            Logger.logError(SettingsManager.TAG, e.getMessage());
        }

        return set;
    }

    /**
     * Each setStringSet call posts its own event, so clearing one pair posts two events.
     */
    private void clearLists(String allowListKey, String denyListKey) {
        this.setStringSet(allowListKey, new HashSet());
        this.setStringSet(denyListKey, new HashSet());
    }

    public final void clearGeolocationLists() {
        this.clearLists("geolocation_allow_list", "geolocation_deny_list");
    }

    public final void clearFullscreenLists() {
        this.clearLists("fullscreen_allow_list", "fullscreen_deny_list");
    }

    public final void clearUserMediaLists() {
        this.clearLists("user_media_allow_list", "user_media_deny_list");
    }

    public final void clearQuotaLists() {
        this.clearLists("quota_allow_list", "quota_deny_list");
    }

    private static void ensureCipherKey() {
        synchronized(SettingsManager.cipherKeyLock) {
            if(SettingsManager.cipherKey == null) {
                // The lock ensures concurrent first callers derive the key only once. Later calls
                // reuse the stored bytes.
                SettingsManager.cipherKey = CipherUtils.deriveKey(AppModule.instance.keySource.getKeyData());
            }

            assert SettingsManager.cipherKey != null;
        }
    }

    public final boolean isFreshInstall() {
        // version_code goes through getIntValue, so when it is unset a bundle default decides
        // this, and 0 is used if there is none.
        return this.getIntValue("version_code") == 0;
    }

    /** Whether the full-screen setting (the menu's toggle) is on. */
    public static boolean isFullscreen() {
        return getInstance().isSettingOn("fullscreen");
    }

    public static boolean isClipboardHintShown() {
        return getInstance().isSettingOn("clipboard_hint_shown");
    }

    /** The navigation bar placement: the stored value plus one (IntEnumConstants.TOP or BOTTOM). */
    public static int getNavigationBarPlacement() {
        return getInstance().getIntValue("navigation_bar_placement") + 1;
    }

    /** Opens the settings file if the application has not done so yet. */
    public static void ensureLoaded() {
        final SettingsManager manager = getInstance();
        // Opens the file only on the first call. Later calls, including those made through
        // refresh, keep the same SharedPreferences object.
        if (manager.preferences == null) {
            manager.preferences = DeviceInfo2.getAppContext().getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        }
    }

    public static void refresh() {
        ensureLoaded();
    }

    public final boolean isNightMode() {
        return this.isSettingOn("night_mode");
    }

    private static SharedPreferences getMultiProcessPreferences() {
        // Opened again on every call. getIntValue and setInt reach it for each key present in
        // multiProcessDefaults.
        return DeviceInfo2.getAppContext().getSharedPreferences("multi_process_user_settings", 4);
    }

    /**
     * These three return fixed answers and read no stored setting.
     */
    public static boolean isFeatureOff() {
        return false;
    }

    public static boolean isEnabledByDefault() {
        return true;
    }

    public static boolean isUnsupported() {
        return false;
    }

    @MethodMarker
    public boolean getJavaScript() {
        return this.isSettingOn("javascript");
    }

    @MethodMarker
    public boolean getTextWrap() {
        return this.isSettingOn("text_wrap");
    }

    @MethodMarker
    public boolean getCompression() {
        return this.isSettingOn("compression");
    }

    @MethodMarker
    public int getImageModeInt() {
        return this.getIntValue("image_mode");
    }

    @MethodMarker
    public int getCookiesInt() {
        return this.getIntValue("accept_cookies");
    }

    @MethodMarker
    public int getBlockPopupsInt() {
        return this.getIntValue("ad_filter_webpage_ads_and_block_popups");
    }

    @MethodMarker
    public int getUserAgentInt() {
        // For example, a stored MOBILE ordinal on a 6.1-inch display returns the TABLET ordinal. A
        // 5.8-inch diagonal also switches, because the test is >=.
        int userAgent = this.getIntValue("user_agent");
        // Large screens get the tablet user agent instead of the mobile one.
        if(userAgent == DeviceType.MOBILE.ordinal() && DisplayUtils.getDiagonalInches() >= 5.8) {
            userAgent = DeviceType.TABLET.ordinal();
        }

        return userAgent;
    }

    @MethodMarker
    public int getTextZoomFactor() {
        return this.getIntValue("webview_font_size_index");
    }

    @MethodMarker
    public boolean getAcceptCookies() {
        return this.isSettingOn("accept_cookies");
    }

    @MethodMarker
    public boolean getFraudProtection() {
        // Always true; no stored key is consulted.
        return true;
    }

    @MethodMarker
    public String getExtraUserAgentString() {
        return PendingText.getText();
    }

    @MethodMarker
    public int getDefaultBackgroundColor() {
        // With night_mode on, the color comes from a resource; otherwise -1 is returned.
        return this.isSettingOn("night_mode") ? DeviceInfo2.getAppContext().getResources().getColor(2131558410) : -1;
    }

    @MethodMarker
    public boolean isLoadImagesOn() {
        return this.isSettingOn("load_images");
    }

    @MethodMarker
    public String getTurboClientId() {
        return this.getStringValue("turbo_client_id");
    }

    @MethodMarker
    public String getTurboDeviceId() {
        return Build.MODEL;
    }

    @MethodMarker
    public boolean getTurboEnabled() {
        // Needs compression on, plus either turbo_wifi_enable on or no Wi-Fi connection. For
        // example, with compression on, Wi-Fi connected and turbo_wifi_enable off, the result is
        // false.
        return this.getCompression() && (this.isSettingOn("turbo_wifi_enable") || !DeviceInfo.isWifiConnected(DeviceInfo2.getAppContext()));
    }

    /**
     * Returns a fresh id array per known key, with lengths 3, 4, 4, 2, 2, 3 and 2 in the order
     * tested. Any other key gives an empty array, and a null key throws on equals.
     */
    public static int[] getPresetIds(String key) {
        int[] ids;
        if(key.equals("screen_rotation")) {
            ids = new int[]{2131296619, 2131296620, 2131296621};
        }
        else if(key.equals("image_mode")) {
            ids = new int[]{2131296442, 2131296427, 2131296428, 2131296429};
        }
        else if(key.equals("user_agent")) {
            ids = new int[]{2131296439, 2131296918, 2131296919, 2131296917};
        }
        else if(key.equals("navigation_bar_placement")) {
            ids = new int[]{2131296717, 2131296716};
        }
        else if(key.equals("downloads_disposition")) {
            ids = new int[]{2131296587, 2131296586};
        }
        else if(key.equals("tab_manager_open_mode")) {
            ids = new int[]{2131296624, 2131296623, 2131296625};
        }
        else if(key.equals("settings_ui_color")) {
            ids = new int[]{2131296432, 2131296433};
        }
        else {
            ids = new int[0];
        }

        return ids;
    }

    @MethodMarker
    public static synchronized SettingsManager getInstance() {
        // The synchronized method makes concurrent first callers share a single instance.
        if(SettingsManager.instance == null) {
            SettingsManager.instance = new SettingsManager();
        }

        return SettingsManager.instance;
    }

    public static int getDeviceClass() {
        int deviceClass;
        // The screen size class minus one indexes the table, so the class must be at least 1 and
        // within its length. A table entry of 1 or 2 passes through, and anything else becomes 3.
        switch(EnumIndexMap.screenSizeClasses[DisplayUtils.getScreenSizeClass() - 1]) {
            case 1: {
                deviceClass = 1;
                break;
            }
            case 2: {
                deviceClass = 2;
                break;
            }
            default: {
                deviceClass = 3;
                break;
            }
        }

        return deviceClass;
    }

    public static boolean isLowEndDevice() {
        // Any single test marks the device as low end, and evaluation stops at the first test that
        // is true.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 || DeviceInfo2.getCpuCount() <= 2 || DeviceInfo2.getMaxCpuFrequency() <= 1000000L || DeviceInfo.getTotalMemory() <= 819200L;
    }

    public final void setString(String key, String value) {
        this.setString(key, value, true);
    }

    /**
     * The old value is read before writing, so the comparison sees the prior value. The write
     * happens even when nothing changed. For example, setting "a" over "a" returns false and posts
     * nothing.
     */
    public final boolean setString(String key, String value, boolean notify) {
        boolean changed;
        String oldValue = this.getStringValue(key);
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(key, value);
        editor.apply();
        if(!TextUtils.equals(value, oldValue)) {
            changed = true;
        }
        else {
            changed = false;
        }

        if(notify && changed) {
            EventBus.post(new TextEvent(key));
        }

        return changed;
    }

    public final boolean contains(String key) {
        // Checks only the main file, so keys stored in the multi-process file report false here.
        return this.preferences.contains(key);
    }

    public final void setInt(String key, int value) {
        boolean applyAsync = true;
        // The old value comes through getIntValue, which routes by the same multiProcessDefaults
        // test, so it is compared against the file about to be written.
        int oldValue = this.getIntValue(key);
        SharedPreferences target = this.preferences;
        // Multi-process settings are written synchronously so other processes see them.
        if(this.multiProcessDefaults.containsKey(key)) {
            target = SettingsManager.getMultiProcessPreferences();
            applyAsync = false;
        }

        SharedPreferences.Editor editor = target.edit();
        editor.putInt(key, value);
        if(applyAsync) {
            editor.apply();
        }
        else {
            editor.commit();
        }

        // The event is posted for either file, but only when the stored int differs from the
        // previous one.
        if(value != oldValue) {
            EventBus.post(new TextEvent(key));
        }
    }

    public final void setLong(String key, long value) {
        // Long values always use the main file and are applied asynchronously.
        long oldValue = this.getLongValue(key);
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong(key, value);
        editor.apply();
        if(value != oldValue) {
            EventBus.post(new TextEvent(key));
        }
    }

    public final void setStringSet(String key, Set value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        try {
            // If serialization throws, the error is logged and nothing is put for the key. The
            // event below is posted either way.
            editor.putString(key, DataUtils.serialize(value));
        }
        catch(IOException e) {
            Logger.logError(SettingsManager.TAG, e.getMessage());
        }

        editor.apply();
        EventBus.post(new TextEvent(key));
    }

    public final void setBoolean(String key, boolean value) {
        int intValue;
        if(value) {
            intValue = 1;
        }
        else {
            intValue = 0;
        }

        // Going through setInt gives booleans the same routing and change event as ints.
        this.setInt(key, intValue);
    }

    public final boolean isSettingOn(String key) {
        // Any nonzero int counts as on, so a stored 2 reads as true.
        return this.getIntValue(key) != 0;
    }

    public final int getImageLoadingFlag() {
        // load_images off takes precedence: NO_IMAGES is returned whatever image_mode holds.
        return !this.isLoadImagesOn() ? ImageQuality.NO_IMAGES.level : this.getImageMode().level;
    }

    public final int getIntValue(String key) {
        int value;
        // For example, a multi-process key with a bundle default of 1 and nothing stored reads 1.
        // A key in neither bundle reads 0.
        if(this.multiProcessDefaults.containsKey(key)) {
            int defaultValue = this.multiProcessDefaults.getInt(key, 0);
            value = SettingsManager.getMultiProcessPreferences().getInt(key, defaultValue);
        }
        else {
            int defaultValue = this.defaults.getInt(key, 0);
            value = this.preferences.getInt(key, defaultValue);
        }

        return value;
    }

    public final long getLongValue(String key) {
        return this.preferences.getLong(key, this.defaults.getLong(key, 0L));
    }

    public final DeviceType getUserAgent() {
        // The int indexes values() directly, so a stored value outside the enum's range throws
        // ArrayIndexOutOfBoundsException. getScreenRotation and getImageMode behave the same way.
        return DeviceType.values()[this.getUserAgentInt()];
    }

    public final ScreenRotation getScreenRotation() {
        return ScreenRotation.values()[this.getIntValue("screen_rotation")];
    }

    public final ImageQuality getImageMode() {
        return ImageQuality.values()[this.getIntValue("image_mode")];
    }

    public final String getStringValue(String key) {
        String defaultValue = this.defaults.getString(key);
        // A key without a string default falls back to the empty string when it is absent from the
        // file.
        if(defaultValue == null) {
            defaultValue = "";
        }

        return this.preferences.getString(key, defaultValue);
    }

    public final String getEncryptedString(String key) {
        String value = this.getStringValue(key);
        // An empty or missing value is returned as-is, without deriving the key or decrypting.
        if(!TextUtils.isEmpty(value)) {
            SettingsManager.ensureCipherKey();
            value = CipherUtils.decrypt(SettingsManager.cipherKey, value);
        }

        return value;
    }

    public final Set getStringSet(String key) {
        // Checked only when assertions are enabled; otherwise a key without defaults yields an
        // empty set.
        assert this.defaults.containsKey(key);
        Set set = SettingsManager.readStringSet(this.preferences, key);
        if(set == null) {
            // Used when nothing readable is stored. Each call builds a new HashSet, and a null
            // default array leaves it empty.
            String[] values = this.defaults.getStringArray(key);
            set = new HashSet();
            if(values != null) {
                for(String value : values) {
                    set.add(value);
                }
            }
        }

        return set;
    }

    public final void setImageMode(ImageQuality imageMode) {
        this.setInt("image_mode", imageMode.ordinal());
    }

    public final void setEncryptedString(String key, String value) {
        SettingsManager.ensureCipherKey();
        // Change detection in setString compares ciphertexts, not plain values.
        this.setString(key, CipherUtils.encrypt(SettingsManager.cipherKey, value));
    }

    public final void clearAll() {
        SharedPreferences.Editor editor = this.preferences.edit();
        // Removes every key in the main file except first_launch_time and commits synchronously.
        // No events are posted, and the multi-process file is left untouched.
        for(String key : this.preferences.getAll().keySet()) {
            if("first_launch_time".equals(key)) {
                continue;
            }

            editor.remove(key);
        }

        editor.commit();
    }
}
