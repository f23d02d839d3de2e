package com.opera.android.crashhandler;

import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

/**
 * Collects what a crash report needs: the crashed thread's description (written on demand to the
 * Java dump file), the libraries mapped into the process (/proc/self/maps) and the frames of the
 * crash, each placed in its library.
 */
public final class AndroidCrashHandler {
    private static String dumpPath;
    private static AndroidCrashInfo lastCrash;

    private AndroidCrashHandler() {
    }

    /** Sets where the Java thread dump is written. */
    public static void create(String javaStacksDumpPath) {
        dumpPath = javaStacksDumpPath;
    }

    /** Describes the calling thread now, and writes that to the dump file. */
    public static synchronized void handleDumpOnDemand() {
        final Thread thread = Thread.currentThread();
        final AndroidCrashInfo info = new AndroidCrashInfo(Process.myTid());
        final String header = String.format(Locale.US, "\"%s\" prio=%d tid=%d %s\n", thread.getName(),
                thread.getPriority(), thread.getId(), thread.getState());
        info.setJavaHeader(new AndroidJavaThreadInfo(header));
        final StringBuilder stack = new StringBuilder();
        for (StackTraceElement element : thread.getStackTrace()) {
            stack.append("  at ").append(element).append('\n');
        }
        info.setJavaStack(new AndroidJavaThreadInfo(stack.toString()));
        lastCrash = info;
        if (dumpPath != null) {
            FileWriter writer = null;
            try {
                writer = new FileWriter(dumpPath, false);
                writer.write(header);
                writer.write(stack.toString());
            } catch (IOException e) {
                // The report is still sent without the file.
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        // Nothing more to do.
                    }
                }
            }
        }
    }

    /** The threads of the last crash (the calling thread when nothing was recorded). */
    public static synchronized AndroidCrashInfo getCrashInfoList() {
        if (lastCrash == null) {
            handleDumpOnDemand();
        }
        return lastCrash;
    }

    /** The mapped libraries and other files of the process, in address order. */
    public static AndroidMapInfo getMapInfoList() {
        AndroidMapInfo head = null;
        AndroidMapInfo tail = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/self/maps"));
            String line;
            String lastName = null;
            while ((line = reader.readLine()) != null) {
                final String[] parts = line.trim().split("\\s+");
                if (parts.length < 6 || !parts[5].startsWith("/")) {
                    continue;
                }
                final String[] range = parts[0].split("-");
                final long start = Long.parseLong(range[0], 16);
                final long end = Long.parseLong(range[1], 16);
                if (parts[5].equals(lastName) && tail != null) {
                    final AndroidMapInfo merged = new AndroidMapInfo(tail.getStart(), end, lastName);
                    if (tail == head) {
                        head = merged;
                    } else {
                        replaceTail(head, tail, merged);
                    }
                    tail = merged;
                    continue;
                }
                final AndroidMapInfo info = new AndroidMapInfo(start, end, parts[5]);
                if (head == null) {
                    head = info;
                } else {
                    tail.setNext(info);
                }
                tail = info;
                lastName = parts[5];
            }
        } catch (IOException e) {
            // No map on this system.
        } catch (NumberFormatException e) {
            // Unreadable line: keep what was read.
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // Nothing more to do.
                }
            }
        }
        return head;
    }

    private static void replaceTail(AndroidMapInfo head, AndroidMapInfo tail, AndroidMapInfo merged) {
        AndroidMapInfo node = head;
        while (node.getNext() != tail) {
            node = node.getNext();
        }
        node.setNext(merged);
    }

    /** Fills frame with the index-th frame of the crash: pc relative to the library holding it. */
    public static AndroidUnwindedLogData getUnwindedLogData(AndroidUnwindedLogData frame, AndroidCrashInfo info,
            int index) {
        final long pc = info.getFrame(index);
        for (AndroidMapInfo map = getMapInfoList(); map != null; map = map.getNext()) {
            if (pc >= map.getStart() && pc < map.getEnd()) {
                frame.set(pc - map.getStart(), map.getName(), null, 0);
                return frame;
            }
        }
        frame.set(pc, "<unknown>", null, 0);
        return frame;
    }
}
