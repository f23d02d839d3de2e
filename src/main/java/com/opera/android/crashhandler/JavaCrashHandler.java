package com.opera.android.crashhandler;

/**
 * The default handler of uncaught exceptions: reports the crash, then lets the handler that was
 * installed before finish (normally ending the process).
 */
final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler original;

    JavaCrashHandler(Thread.UncaughtExceptionHandler original) {
        this.original = original;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        try {
            CrashHandler.handleJavaCrash(exception);
        } catch (Throwable t) {
            // Reporting must not hide the crash itself.
        }
        if (original != null) {
            original.uncaughtException(thread, exception);
        }
    }
}
