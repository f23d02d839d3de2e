package com.opera.android.crashhandler;

/**
 * A log text attached to a crash context (such as the register dump).
 */
public class AndroidLogMessage {
    private String message;

    public AndroidLogMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** Releases the text. */
    public void delete() {
        message = null;
    }
}
