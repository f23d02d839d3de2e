package com.opera.android.crashhandler;

/**
 * File-permission calls of the crash handler's native library ("ch"): the process umask and chmod
 * of a path (modes as plain ints, e.g. 420 = 0644).
 */
public final class AndroidNativeUtils {
    private AndroidNativeUtils() {
    }

    public static native void setUmask(int mask);

    public static native int callChmod(String path, int mode);
}
