package unnamed;

import android.content.res.AssetManager;
import android.os.Build;
import android.webkit.CookieManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Which browser engine runs. The engine library (libopera.so) is looked up in the app's library
 * folder, in the assets (lib/ABI/libopera.so) and among the downloaded libraries; when none is
 * found, the native engine stays off and the WebView path runs.
 */
public final class FeatureFlags {
    public static final boolean $assertionsOff = !FeatureFlags.class.desiredAssertionStatus();
    private static final String LIB_NAME = "libopera.so";
    private static final String ASSET_LIB_DIR = "lib";
    private static FeatureFlags instance;

    public boolean inApk;
    public String apkLibPath;
    public File libDir;
    public File timestampFile;
    public boolean ready;
    public LibInfo selectedLib;
    public LibManifest installedManifest;

    public static synchronized FeatureFlags getInstance() {
        if (instance == null) {
            instance = new FeatureFlags();
        }
        return instance;
    }

    private static String assetPath(String abi, String name) {
        return ASSET_LIB_DIR + "/" + abi + "/" + name;
    }

    private static long assetLength(AssetManager assets, String path) {
        InputStream in = null;
        try {
            in = assets.open(path);
            long length = 0;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                length += n;
            }
            return length;
        } catch (IOException e) {
            return -1;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Whether the assets ship the engine library for the given ABI. */
    public static boolean hasAbi(AssetManager assets, String abi) {
        return abi != null && assetLength(assets, assetPath(abi, LIB_NAME)) >= 0;
    }

    /** Whether the assets ship the engine library for any ABI. */
    public static boolean hasBundledLib(AssetManager assets) {
        try {
            String[] abis = assets.list(ASSET_LIB_DIR);
            if (abis != null) {
                for (String abi : abis) {
                    if (hasAbi(assets, abi)) {
                        return true;
                    }
                }
            }
        } catch (IOException ignored) {
        }
        return false;
    }

    /** The asset path of the named library for this device's ABI, or null. */
    public static String findLibFile(AssetManager assets, String name) {
        String[] abis = {Build.CPU_ABI, Build.CPU_ABI2};
        for (String abi : abis) {
            if (abi != null && assetLength(assets, assetPath(abi, name)) >= 0) {
                return assetPath(abi, name);
            }
        }
        return null;
    }

    /** The engine library that the assets hold for the ABI, or null. */
    public static LibInfo findLibInfo(AssetManager assets, String abi) {
        if (abi == null) {
            return null;
        }
        long size = assetLength(assets, assetPath(abi, LIB_NAME));
        return size < 0 ? null : new LibInfo(abi, size);
    }

    public static void prepareDirectory(File dir) {
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    public final File getLibFile() {
        return new File(libDir, LIB_NAME);
    }

    public final File getApkLibFile() {
        return new File(libDir, "libopera_apk.so");
    }

    /** Removes the markers of earlier installs, so only this install's marker can count. */
    public final void clearStale() {
        prepareDirectory(libDir);
        File[] files = libDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith("lib_timestamp-") && !file.equals(timestampFile)) {
                file.delete();
            }
        }
    }

    /** Marks setup as finished for this install, keeping the ABI of the library in use. */
    public final void recordAbi(String abi) {
        if (timestampFile != null && abi != null) {
            FileUtils.writeText(abi, timestampFile, Charset.defaultCharset());
        }
    }

    /** Whether an engine library is present: in the library folder, the assets or downloaded. */
    public final boolean shouldLoadNative() {
        return inApk || apkLibPath != null || (ready && selectedLib != null && libDir != null && getLibFile().exists());
    }

    public final boolean isEnabled() {
        return shouldLoadNative();
    }

    public final boolean isActive() {
        return shouldLoadNative();
    }

    public final boolean isAvailable() {
        return shouldLoadNative();
    }

    public final boolean isProxyBrowserEnabled() {
        return shouldLoadNative();
    }

    public final boolean isChromium() {
        return isProxyBrowserEnabled();
    }

    /** With the engine in use, it compresses itself and the WebView proxy path is skipped. */
    public final boolean isWebViewProxyEnabled() {
        return shouldLoadNative();
    }

    /** Whether the system WebView can be used here (its stores can be cleared). */
    public final boolean isWebViewAvailable() {
        try {
            return CookieManager.getInstance() != null;
        } catch (Throwable e) {
            return false;
        }
    }
}
