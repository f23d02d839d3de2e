/*
 * Starts the application process: the constructor sets up the command line from a fixed device
 * path and can block until a debugger attaches, then onCreate picks which native library copy to
 * use before the rest of startup runs. The library step works through the FeatureFlags singleton,
 * deciding whether the library sits in the APK or in the downloaded_libs directory, and which
 * manifest and ABI apply, using a timestamp file and JSON marker files. After that it may
 * initialize the browser proxy, loads the crash handler, registers the setting defaults in
 * SettingsManager, applies night and concise modes, and finally attaches the browser proxy.
 */
package com.opera.android;

import android.app.Application;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.view.ViewConfiguration;

import com.opera.android.crashhandler.AndroidNativeUtils;
import com.opera.android.crashhandler.CrashHandler;
import com.opera.android.settings.SettingsManager;

import java.io.File;
import java.nio.charset.Charset;

import unnamed.BrowserProxy;
import unnamed.DownloadHelper;
import unnamed.DownloadsDispositionConstants;
import unnamed.DeviceInfo;
import unnamed.DeviceInfo2;
import unnamed.DeviceType;
import unnamed.FeatureFlags;
import unnamed.FileUtils;
import unnamed.ImageQuality;
import unnamed.IntEnumConstants;
import unnamed.LibInfo;
import unnamed.LibManifest;
import unnamed.CommandLine;
import unnamed.MethodMarker;
import unnamed.SavedPageManager2;
import unnamed.PathUtils;
import unnamed.WebSettingsHelper;

/**
 * Application subclass created by the platform for the process; its static initializer runs before
 * the constructor, so startNanos and pakNames are set before any instance code.
 */
public class OperaApplication extends Application {
    /**
     * Taken from the monotonic nanoTime clock when the class loads, so later readings minus this
     * value give elapsed time since process start, unaffected by wall-clock changes.
     */
    public static final long startNanos = System.nanoTime();
    private static final String[] pakNames;
    /**
     * Static flag that setStarted only ever sets to true; nothing in this class clears it, so it
     * stays true for the rest of the process.
     */
    private static boolean started;

    static final boolean assertionsOff;

    static {
        String[] array = new String[2];
        array[0] = "opera.pak";
        array[1] = "en-US.pak";
        pakNames = array;
        // desiredAssertionStatus reports whether assertions are enabled for this class, so
        // assertionsOff is true on builds run without assertions.
        assertionsOff = !OperaApplication.class.desiredAssertionStatus();
    }

    public static void setStarted() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public OperaApplication() {
        // The command line is set up only once per process, read from the given file path, so an
        // earlier setup elsewhere is not replaced.
        if (!CommandLine.isInitialized()) {
            CommandLine.init("/data/local/tmp/content-shell-command-line");
        }
        // With the wait-for-java-debugger switch, Debug.waitForDebugger blocks the constructor,
        // and so all app startup, until a debugger attaches.
        if (CommandLine.getInstance().hasSwitch("wait-for-java-debugger")) {
            Debug.waitForDebugger();
        }
    } // end of OperaApplication.ctor

    @MethodMarker
    private native void nativeTryStartFeedbackProcess(String crashDumpDir, String crashDumpUrl, boolean dumpCrash, String opVersion, String opSubVersion);
    // end of OperaApplication.nativeTryStartFeedbackProcess(String, String, boolean, String, String)

    /** Whether the home button gets its own background (a themed home). */
    public boolean customHomeBackground;

    /** Whether the action bar slides animated; low-end devices jump. */
    public boolean animateActionBar() {
        return !SettingsManager.isLowEndDevice();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DeviceInfo2.setAppContext(this.getApplicationContext());
        DeviceInfo2.setLibraryDir(this);
        FeatureFlags flags = FeatureFlags.getInstance();

        if (!FeatureFlags.$assertionsOff && this == null) {
            throw new AssertionError();
        }

        boolean libInApk;
        // inApk is true only when the assets do not bundle the library and the app's library
        // directory already holds libopera.so.
        if (!FeatureFlags.hasBundledLib(this.getAssets()) && DeviceInfo2.hasFileInLibraryDir(this, "libopera.so")) {
            libInApk = true;
        } else {
            libInApk = false;
        }

        flags.inApk = libInApk;
        flags.apkLibPath = FeatureFlags.findLibFile(this.getAssets(), "libopera.so");
        flags.libDir = this.getDir("downloaded_libs", 0);

        String abi = null;
        libSetup:
        {
            // The downloaded-library logic runs only when the library is neither in the library
            // directory nor found in the assets; otherwise the else branch just prepares the
            // directory.
            if (!flags.inApk && flags.apkLibPath == null) {
                // The name joins the versionCode and the last update time, so an install or update
                // gives a new name and the exists check fails until setup writes that file; its
                // text is read back as the ABI.
                flags.timestampFile = new File(flags.libDir, "lib_timestamp-" + DeviceInfo2.getPackageInfo2(this).versionCode + "-" + DeviceInfo2.getLastUpdateTime(this));
                if (flags.timestampFile.exists()) {
                    flags.ready = true;
                    abi = FileUtils.readText(flags.timestampFile, Charset.defaultCharset());
                } else {
                    flags.clearStale();
                    File preinstalledJson = new File(flags.libDir, "preinstalled_libs.json");
                    File preLibFile = new File(flags.getLibFile().getPath() + ".pre");
                    File preApkLibFile = new File(flags.getApkLibFile().getPath() + ".pre");
                    boolean preinstalled;
                    // take over libraries that were shipped preinstalled, if they are still valid
                    preinstalledCheck:
                    {
                        if (!preinstalledJson.exists()) {
                            preinstalled = false;
                        } else {
                            // The preinstalled JSON counts only if it is at least as new as both
                            // .pre files; a library file changed after the JSON fails this test
                            // and all three files are deleted below.
                            if (preinstalledJson.lastModified() >= preLibFile.lastModified()
                                    && preinstalledJson.lastModified() >= preApkLibFile.lastModified()) {
                                LibManifest preinstalledManifest = LibManifest.parse(FileUtils.readText(preinstalledJson, Charset.defaultCharset()));
                                if (preinstalledManifest != null) {
                                    LibInfo libInfo = FeatureFlags.findLibInfo(this.getAssets(), preinstalledManifest.abi);
                                    // The short-circuit order means the renames are tried only
                                    // when the preinstalled manifest equals the asset library info
                                    // for its ABI; if either rename fails, control falls through
                                    // to the deletes below and the preinstalled path is dropped.
                                    if (preinstalledManifest.equals(libInfo) && preLibFile.renameTo(flags.getLibFile())
                                            && preApkLibFile.renameTo(flags.getApkLibFile())) {
                                        flags.selectedLib = libInfo;
                                        if (!FeatureFlags.$assertionsOff && flags.selectedLib == null) {
                                            throw new AssertionError();
                                        }
                                        LibManifest manifest = new LibManifest(flags.selectedLib);
                                        File installedJson = new File(flags.libDir, "installed_libs.json");
                                        // installed_libs.json is written first and deleted if the
                                        // write fails, so a partial file is not left to be parsed
                                        // on the next start.
                                        if (FileUtils.writeText(manifest.toJson(), installedJson, Charset.defaultCharset())) {
                                            flags.installedManifest = manifest;
                                        } else {
                                            installedJson.delete();
                                        }
                                        flags.recordAbi(libInfo.abi);
                                        flags.installedManifest = preinstalledManifest;
                                        preinstalledJson.delete();
                                        preinstalled = true;
                                        // Leaving the labelled block with preinstalled set to true
                                        // skips the delete calls that follow, keeping the moved
                                        // library files.
                                        break preinstalledCheck;
                                    }
                                }
                            }
                            preinstalledJson.delete();
                            preLibFile.delete();
                            preApkLibFile.delete();
                            preinstalled = false;
                        }
                    }

                    // After preinstalled libraries are taken over, the whole libSetup block is
                    // left, so the ABI selection below does not run on this path.
                    if (preinstalled) {
                        flags.ready = true;
                        break libSetup;
                    }

                    File installedJson = new File(flags.libDir, "installed_libs.json");
                    if (installedJson.exists()) {
                        // As with the preinstalled files, installed_libs.json is trusted only if
                        // it is no older than both library files; a newer library file causes the
                        // JSON to be deleted.
                        if (installedJson.lastModified() >= flags.getLibFile().lastModified() && installedJson.lastModified() >= flags.getApkLibFile().lastModified()) {
                            flags.installedManifest = LibManifest.parse(FileUtils.readText(installedJson, Charset.defaultCharset()));
                            // An unparsable JSON file is deleted, while a parsed manifest whose
                            // ABI has no assets is only dropped from memory and keeps its file.
                            if (flags.installedManifest == null) {
                                installedJson.delete();
                            } else if (!FeatureFlags.hasAbi(this.getAssets(), flags.installedManifest.abi)) {
                                flags.installedManifest = null;
                            }
                        } else {
                            installedJson.delete();
                        }
                    }

                    if (flags.installedManifest != null) {
                        abi = flags.installedManifest.abi;
                    } else {
                        abi = null;
                    }
                }

                AssetManager assets = this.getAssets();
                // A stored ABI is used only if the assets carry it; otherwise CPU_ABI is used when
                // the assets carry it, and else CPU_ABI2 is taken without a check. For example, a
                // stored ABI missing from the assets on a device whose CPU_ABI is in the assets
                // selects CPU_ABI.
                if (abi == null || !FeatureFlags.hasAbi(assets, abi)) {
                    if (FeatureFlags.hasAbi(assets, Build.CPU_ABI)) {
                        abi = Build.CPU_ABI;
                    } else {
                        abi = Build.CPU_ABI2;
                    }
                }
                flags.selectedLib = FeatureFlags.findLibInfo(assets, abi);
                // ready becomes true here only when the asset library info for the chosen ABI
                // equals the installed manifest, so a mismatch leaves ready false.
                if (flags.selectedLib != null && flags.selectedLib.equals(flags.installedManifest)) {
                    flags.ready = true;
                    flags.recordAbi(abi);
                }

                // A ready state without a manifest gets one built from the selected library, so
                // installedManifest is non-null whenever ready is true and a library was selected.
                if (flags.ready && flags.selectedLib != null && flags.installedManifest == null) {
                    flags.installedManifest = new LibManifest(flags.selectedLib);
                }
            } else {
                FeatureFlags.prepareDirectory(flags.libDir);
            }
        }

        // shouldLoadNative gates both proxy steps: initialize runs here before the crash handler
        // and settings, and onAttach runs only at the end of onCreate.
        if (flags.shouldLoadNative()) {
            this.getApplicationContext();
            BrowserProxy.initialize();
        }

        // Any Throwable from loading the crash handler library or setting the umask is swallowed,
        // so startup continues without them.
        try {
            CrashHandler.loadLibrary();
            // 63 is octal 077, so files created afterwards get no group or other permission bits.
            AndroidNativeUtils.setUmask(63);
        } catch (Throwable e) {
        }

        PathUtils.processName = "opera";

        // initialize SettingsManager
        SettingsManager manager = SettingsManager.getInstance();
        // initialize preferences and the default bundles
        manager.preferences = getSharedPreferences("user_settings", MODE_PRIVATE);
        // multiProcessDefaults is a separate bundle; only a few download, weather and clipboard
        // keys are put into it, while the rest go into defaults.
        manager.defaults = new Bundle();
        manager.multiProcessDefaults = new Bundle();

        // initialize defaults
        manager.defaults.putInt("eula_accepted", 0);
        manager.defaults.putInt("version_code", 0);
        manager.defaults.putString("version_name", "");
        manager.defaults.putInt("guide_version_code", 0);
        manager.defaults.putInt("navigation_bar_placement", IntEnumConstants.TOP - 1);
        manager.defaults.putInt("compression", 1);
        manager.defaults.putInt("save_passwords", 1);
        manager.defaults.putInt("accept_cookies", 1);
        manager.defaults.putInt("geolocation", 1);
        manager.defaults.putInt("javascript", 1);
        manager.defaults.putInt("image_mode", ImageQuality.MEDIUM.ordinal());
        manager.defaults.putInt("user_agent", DeviceType.MOBILE.ordinal());
        manager.defaults.putInt("permissions_restricted", 0);
        manager.defaults.putString("install_referrer", "");
        manager.defaults.putInt("text_wrap", 0);
        manager.defaults.putStringArray("geolocation_allow_list", null);
        manager.defaults.putStringArray("geolocation_deny_list", null);
        manager.defaults.putStringArray("fullscreen_allow_list", null);
        manager.defaults.putStringArray("fullscreen_deny_list", null);
        manager.defaults.putStringArray("user_media_allow_list", null);
        manager.defaults.putStringArray("user_media_deny_list", null);
        manager.defaults.putStringArray("quota_allow_list", null);
        manager.defaults.putStringArray("quota_deny_list", null);
        manager.defaults.putStringArray("discover_removed_category_list", null);
        manager.defaults.putString("discover_selected_category", "top");
        manager.defaults.putString("discover_selected_country", "");
        manager.defaults.putString("discover_selected_language", "");
        manager.defaults.putString("installation_id", "");
        manager.defaults.putInt("push_content_succeeded", 0);
        manager.defaults.putInt("displayed_stable_product_dialog", 0);
        manager.defaults.putInt("welcome_dialog_dismissed", 0);
        manager.defaults.putInt("downloads_disposition", DownloadsDispositionConstants.DEFAULT_DISPOSITION - 1);
        File downloadsDirectory = DownloadHelper.getDownloadsDirectory();
        // When no downloads directory is available, "/" is the default location, so the stored
        // string is never null.
        manager.defaults.putString("downloads_location", downloadsDirectory != null ? downloadsDirectory.getAbsolutePath() : "/");
        manager.defaults.putInt("turbo_concise_page_enable", 0);
        manager.defaults.putInt("turbo_wifi_enable", 1);
        manager.defaults.putInt("preload", 1);
        manager.defaults.putInt("ad_filter_webpage_ads_and_block_popups", 0);
        manager.defaults.putInt("fullscreen", 0);
        manager.defaults.putInt("settings_clear_history", 1);
        manager.defaults.putInt("settings_clear_search_history", 1);
        manager.defaults.putInt("settings_clear_cache_data", 1);
        manager.defaults.putInt("settings_clear_cookies_and_data", 0);
        manager.defaults.putInt("settings_clear_saved_passwords", 0);
        manager.defaults.putInt("settings_clear_top_site_traffic_stat", 1);
        manager.defaults.putInt("preload_show_toast", 1);
        manager.defaults.putInt("night_mode", 0);
        manager.defaults.putInt("private_mode", 0);
        manager.defaults.putInt("ad_filter_count", 0);
        // Concise mode defaults to on (1) for low-end devices and off (0) otherwise.
        manager.defaults.putInt("concise_mode", SettingsManager.isLowEndDevice() ? 1 : 0);
        manager.defaults.putInt("exit_never_notify", 0);
        manager.defaults.putInt("exit_clear_history", 0);
        manager.defaults.putInt("button_paging_up_down", 0);
        manager.defaults.putInt("click_paging_up_down", 0);
        manager.defaults.putInt("has_used_click_paging", 0);
        manager.defaults.putInt("volume_paging_up_down", 0);
        manager.defaults.putInt("hide_bottom_navigation_bar", 0);
        manager.defaults.putString("pushed_splash_path", "");
        manager.defaults.putInt("create_savedpage_spdl", 0);
        manager.defaults.putString("savedpage_spdl_icon_name", "");
        String savedPagesDirectory = SavedPageManager2.getSavedPagesDirectory();
        // The saved pages folder default comes straight from SavedPageManager2 and, unlike the
        // downloads location, is not replaced by a fallback here.
        manager.defaults.putString("savedpage_folder", savedPagesDirectory);
        manager.defaults.putInt("savedpage_folder_changed", 0);
        manager.defaults.putLong("on_pause_time", 0l);
        manager.defaults.putInt("wicp_enabled", 0);
        manager.defaults.putInt("wicp_geoloc_included", 0);
        manager.defaults.putInt("progress_no_image_trick_enabled", 1);

        // versionCode and versionName are read through the manager after their defaults of 0 and
        // an empty string have been registered above.
        manager.versionCode = manager.getIntValue("version_code");
        manager.versionName = manager.getStringValue("version_name");
        manager.defaults.putInt("brightness_dialog_introduced", 0);
        manager.defaults.putInt("screen_rotation", 0);
        manager.defaults.putInt("tab_manager_open_mode", 1);
        manager.defaults.putInt("use_ssr", 0);
        manager.defaults.putInt("load_images", 1);
        manager.defaults.putInt("font_size_index", 0);
        manager.defaults.putInt("webview_font_size_index", 100);
        manager.defaults.putInt("wifi_auto_update", 1);
        manager.defaults.putInt("only_enable_download_in_wifi", 1);
        manager.defaults.putInt("download_confirm", 1);
        manager.defaults.putInt("download_install", 1);
        manager.defaults.putInt("download_pcs", 0);
        manager.multiProcessDefaults.putInt("download_wifi_only", 0);
        manager.multiProcessDefaults.putInt("download_all_done", 1);

        manager.defaults.putString("price_engine_name", "");
        manager.defaults.putString("price_engine_url", "");
        manager.defaults.putStringArray("price_engine_whitelist", null);
        manager.defaults.putInt("price_engine_has_user_data", 0);
        manager.defaults.putInt("price_engine_data_is_pushed", 0);
        manager.defaults.putInt("ge_spdl_added", 0);
        manager.defaults.putInt("auto_sync", 1);
        manager.defaults.putInt("auto_sync_only_wifi", 0);
        manager.defaults.putInt("pushed_relative_order_changed", 0);
        manager.defaults.putString("remind_month_mid", "");
        manager.defaults.putString("remind_month_end", "");
        manager.defaults.putString("remind_month_wifi", "");
        manager.defaults.putString("remind_month_load", "");
        manager.defaults.putString("remind_threshold", "");
        manager.defaults.putLong("flow_threshold", 0l);
        manager.defaults.putInt("barcode_first_time", 1);
        manager.defaults.putInt("download_notification_in_data_free_mode", 1);
        manager.defaults.putInt("gesture_navigation", 1);
        manager.defaults.putInt("leftscreen_topsites_view_count", 12);
        manager.defaults.putInt("leftscreen_section_view_count", 5);
        manager.defaults.putInt("current_start_page_id", 1);

        int haveBottomNavBar;
        // On API 11 to 13 placement is always top; otherwise a device in its natural orientation
        // gets top, and a device that is not gets bottom below Honeycomb, or from Honeycomb on
        // only when it has a permanent menu key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            haveBottomNavBar = 0;
        } else {
            haveBottomNavBar = DeviceInfo.isNaturalOrientation(this) ? 0 : (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? 1 : ViewConfiguration.get(this).hasPermanentMenuKey() ? 1 : 0);
        }
        // This second put replaces the earlier navigation_bar_placement default, so the device
        // check decides the value. For example, a device on API 14 with a permanent menu key that
        // is not in its natural orientation gets BOTTOM - 1.
        manager.defaults.putInt("navigation_bar_placement", haveBottomNavBar != 0 ? IntEnumConstants.BOTTOM - 1 : IntEnumConstants.TOP - 1);

        // After a version change, if no load_images value is present and the image mode is
        // NO_IMAGES, the setting is moved to load_images off with MEDIUM image quality, so the
        // no-images choice carries over into the separate switch.
        if (manager.hasVersionCodeChanged(this) && !manager.contains("load_images") && manager.getImageMode() == ImageQuality.NO_IMAGES) {
            manager.setInt("load_images", 0);
            manager.setImageMode(ImageQuality.MEDIUM);
        }

        manager.defaults.putLong("selected_wallpaper", 0l);
        manager.defaults.putString("selected_theme", "{}");
        manager.defaults.putInt("settings_ui_color", 1);
        manager.defaults.putInt("sync_delete_pushed_favorite", 1);
        manager.defaults.putInt("migrated_favorites_from_7", 0);
        manager.defaults.putInt("migrated_bookmarks_from_7", 0);
        manager.multiProcessDefaults.putInt("weather_search_notify", 1);
        manager.multiProcessDefaults.putInt("clipboard_search", 1);

        // These run after all defaults are registered because they read night_mode and
        // concise_mode through the manager.
        WebSettingsHelper.setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
        DeviceInfo.setEnabled(SettingsManager.getInstance().isSettingOn("concise_mode"));
        try {
            // Crash handler setup failures are swallowed, as with the library load above, so a
            // missing crash handler does not stop startup.
            CrashHandler.crashHandlerInit(this);
        } catch (Throwable e) {
        }

        // The proxy is attached last, after the settings and crash handler are set up, and only
        // when native loading was chosen.
        if (flags.shouldLoadNative()) {
            BrowserProxy browserProxy = BrowserProxy.getInstance();
            this.getApplicationContext();
            String[] paks = pakNames;
            browserProxy.onAttach();
        }
    } // end of OperaApplication.onCreate()
} // end of OperaApplication
