package com.opera.android.crashhandler;

/**
 * Limits of the crash handler.
 */
final class ACH {
    /** The most native frames written to a crash log. */
    static final int ANDROID_STACK_MAX_DEPTH = 64;

    private ACH() {
    }
}
