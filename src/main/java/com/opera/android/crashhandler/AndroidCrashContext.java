package com.opera.android.crashhandler;

/**
 * The machine state of a crashed thread, as far as it is known: its log message.
 */
public class AndroidCrashContext {
    private final AndroidLogMessage logMessage;

    public AndroidCrashContext(AndroidLogMessage logMessage) {
        this.logMessage = logMessage;
    }

    public AndroidLogMessage getLogMessage() {
        return logMessage;
    }
}
