package com.opera.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Runs work on the UI thread (the main Looper) and tells whether the caller is on it.
 */
public final class ThreadUtils {
    private static final String TAG = "ThreadUtils";
    private static Handler uiHandler;

    private ThreadUtils() {
    }

    private static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    /** True when the calling thread is the UI thread. */
    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Same as {@link #isUiThread()}. */
    public static boolean isOnUiThread() {
        return isUiThread();
    }

    /** Queues the task on the UI thread, even when called from it. */
    public static void post(Runnable task) {
        getUiHandler().post(task);
    }

    /** Queues the task on the UI thread. */
    public static void postOnUiThread(Runnable task) {
        getUiHandler().post(task);
    }

    /** Queues the task on the UI thread to run after the delay. */
    public static void postDelayed(Runnable task, long delayMillis) {
        getUiHandler().postDelayed(task, delayMillis);
    }

    /** Same as {@link #postDelayed(Runnable, long)}. */
    public static void postOnUiThreadDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    /** Runs the task at once when on the UI thread, else queues it there. */
    public static void execute(Runnable task) {
        if (isUiThread()) {
            task.run();
        } else {
            postOnUiThread(task);
        }
    }

    /** Reports a call, named by {@code what}, made off the UI thread. */
    public static void checkThread(String what) {
        if (!isUiThread()) {
            Log.w(TAG, what + " called off the UI thread: " + Thread.currentThread().getName());
        }
    }
}
