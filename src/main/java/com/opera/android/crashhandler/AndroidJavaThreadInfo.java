package com.opera.android.crashhandler;

/**
 * One piece of Java thread text of a crash (header or stack), in a singly linked list.
 */
public class AndroidJavaThreadInfo {
    private String info;
    private AndroidJavaThreadInfo next;

    public AndroidJavaThreadInfo() {
    }

    public AndroidJavaThreadInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public AndroidJavaThreadInfo getNext() {
        return next;
    }

    public void setNext(AndroidJavaThreadInfo next) {
        this.next = next;
    }

    /** Releases this node's text and unlinks it. */
    public void delete() {
        info = null;
        next = null;
    }
}
