package com.opera.android.crashhandler;

/**
 * What is known of one crashed thread: id, native frame count and frames, machine context, Java
 * header and stack text; the threads of a crash form a singly linked list.
 */
public class AndroidCrashInfo {
    private final int tid;
    private int stackDepth;
    private long[] frames = new long[0];
    private AndroidCrashContext crashContext;
    private AndroidJavaThreadInfo javaHeader;
    private AndroidJavaThreadInfo javaStack;
    private AndroidCrashInfo next;

    public AndroidCrashInfo(int tid) {
        this.tid = tid;
    }

    public int getTid() {
        return tid;
    }

    public int getStackDepth() {
        return stackDepth;
    }

    public void setStackDepth(int depth) {
        stackDepth = Math.max(0, Math.min(depth, frames.length));
    }

    long getFrame(int index) {
        return frames[index];
    }

    void setFrames(long[] frames) {
        this.frames = frames != null ? frames : new long[0];
        stackDepth = this.frames.length;
    }

    public AndroidCrashContext getCrashContext() {
        return crashContext;
    }

    public void setCrashContext(AndroidCrashContext context) {
        crashContext = context;
    }

    public AndroidJavaThreadInfo getJavaHeader() {
        return javaHeader;
    }

    public void setJavaHeader(AndroidJavaThreadInfo header) {
        javaHeader = header;
    }

    public AndroidJavaThreadInfo getJavaStack() {
        return javaStack;
    }

    public void setJavaStack(AndroidJavaThreadInfo stack) {
        javaStack = stack;
    }

    public AndroidCrashInfo getNext() {
        return next;
    }

    void setNext(AndroidCrashInfo next) {
        this.next = next;
    }
}
