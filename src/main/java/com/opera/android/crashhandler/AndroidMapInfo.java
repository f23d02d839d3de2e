package com.opera.android.crashhandler;

/**
 * One mapped library of the process (start and end address, path), in a singly linked list.
 */
public class AndroidMapInfo {
    private final long start;
    private final long end;
    private final String name;
    private AndroidMapInfo next;

    public AndroidMapInfo(long start, long end, String name) {
        this.start = start;
        this.end = end;
        this.name = name;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getName() {
        return name;
    }

    public AndroidMapInfo getNext() {
        return next;
    }

    void setNext(AndroidMapInfo next) {
        this.next = next;
    }
}
