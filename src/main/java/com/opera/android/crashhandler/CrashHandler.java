/*
 * Records crash counts and uploads a crash report for Java and native crashes. crashHandlerInit
 * must run first: it loads the persisted counters from private preferences, installs a
 * JavaCrashHandler as the default uncaught-exception handler, creates the native handler with a
 * dump path under the app files directory, and initialises CrashExtrasProvider. When a crash
 * happens, handleJavaCrash or handleNativeCrash bumps and saves the counters, then calls
 * sendCrashDump. sendCrashDump builds a new logger in sCrashLogSender and writes its sections in a
 * fixed order. The static fields are shared by all of these calls.
 */
package com.opera.android.crashhandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DataUtils;
import unnamed.DeviceInfo2;

public class CrashHandler {
    private static final String PREF_NAME = "crashhandler";
    private static final String PREF_CRASH_COUNT = "crashcount";
    private static final String PREF_NATIVE_CRASH_COUNT = "nativecrashcount";
    private static final String NATIVE_LIBRARY = "ch";

    /**
     * Set only by crashHandlerInit; incrementCrashCount dereferences it, so a crash handled before
     * init throws a NullPointerException there.
     */
    private static SharedPreferences sPreference;
    /**
     * Counts every crash, native ones included; sNativeCrashCount counts only the native subset.
     */
    private static int sCrashCount;
    private static int sNativeCrashCount;
    private static CompatLayer sCompatLayer;

    /**
     * Replaced on every sendCrashDump; every send* helper writes into whichever logger is current.
     */
    private static CrashLogger sCrashLogSender;

    public static void crashHandlerInit(Context context) {
        sPreference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sCrashCount = sPreference.getInt(PREF_CRASH_COUNT, 0);
        sNativeCrashCount = sPreference.getInt(PREF_NATIVE_CRASH_COUNT, 0);

        // Read before the set call below, since reading afterwards would return the new handler
        // itself.
        final Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler(originalHandler));

        AndroidCrashHandler.create(getJavaStacksDumpPath(context));

        // The same enter/leave pair brackets sendCrashDump, so the file access in both places runs
        // inside the override.
        getCompatLayer().enterStrictModeOverride();
        CrashExtrasProvider.init(context);
        getCompatLayer().leaveStrictModeOverride();
    }

    /**
     * Created lazily on first use and then shared by init and every crash report.
     */
    private static CompatLayer getCompatLayer() {
        if (sCompatLayer == null) {
            sCompatLayer = CompatLayer.create();
        }
        return sCompatLayer;
    }

    public static int getCrashCount() {
        return sCrashCount;
    }

    private static String getJavaStacksDumpPath(Context context) {
        return context.getFilesDir() + "/crash_java.log";
    }

    public static int getNativeCrashCount() {
        return sNativeCrashCount;
    }

    static void handleJavaCrash(Throwable exception) {
        // Zero depth makes sendCallStack emit no native frames, and a null context makes
        // sendThreadRegisters write only its header, so the report carries only the Java trace.
        AndroidCrashHandler.handleDumpOnDemand();
        AndroidCrashInfo info = AndroidCrashHandler.getCrashInfoList();
        info.setStackDepth(0);
        info.setCrashContext(null);
        // Walks to the tail of the Java stack chain, deleting each head on the way, so one node
        // remains. For A→B→C: A is deleted and B set, then B is deleted and C set, leaving C
        // alone.
        if (info.getJavaStack() != null) {
            AndroidJavaThreadInfo ji = info.getJavaStack().getNext();
            while (ji != null) {
                info.getJavaStack().delete();
                info.setJavaStack(ji);
                ji = ji.getNext();
            }
        } else {
            info.setJavaStack(new AndroidJavaThreadInfo());
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        exception.printStackTrace(pw);

        // Strip the TABs from the java stack trace.
        info.getJavaStack().setInfo(sw.toString().replaceAll("\t", ""));

        // The count is committed before any upload, so it is kept even if the send fails.
        incrementCrashCount(false);
        sendCrashDump(info);
    }

    public static void handleNativeCrash() {
        AndroidCrashInfo info = AndroidCrashHandler.getCrashInfoList();
        // Unlike the Java path, the collected native info is sent as it is, with no reset of
        // depth, context or Java stack.
        incrementCrashCount(true);
        sendCrashDump(info);
    }

    /**
     * A native crash bumps both counters; commit() writes synchronously, which matters because the
     * process is about to die.
     */
    private static void incrementCrashCount(boolean native_) {
        SharedPreferences.Editor ed = sPreference.edit();
        ++sCrashCount;
        ed.putInt(PREF_CRASH_COUNT, sCrashCount);
        if (native_) {
            ++sNativeCrashCount;
            ed.putInt(PREF_NATIVE_CRASH_COUNT, sNativeCrashCount);
        }
        ed.commit();
    }

    public static void loadLibrary() {
        DeviceInfo2.loadNativeLibrary(NATIVE_LIBRARY);
    }

    /**
     * Writes up to ACH.ANDROID_STACK_MAX_DEPTH native frames, then the text of every Java stack
     * node. A frame with a symbol and offset, for example index 3, pc 0x1a2b, offset 16, becomes
     * "#03  pc 00001a2b  lib (sym + 16)". A zero offset drops the "+ n" part, and a missing symbol
     * leaves only the library name.
     */
    private static void sendCallStack(AndroidCrashInfo info) throws IOException {
        StringBuilder content = new StringBuilder();
        content.append("[[Stack trace]]\n");
        // The clamp is stored back into info, so the loop bound below is already capped.
        if (ACH.ANDROID_STACK_MAX_DEPTH < info.getStackDepth()) {
            info.setStackDepth(ACH.ANDROID_STACK_MAX_DEPTH);
        }
        for (int i = 0, stackDepth = info.getStackDepth(); i < stackDepth; ++i) {
            AndroidUnwindedLogData frame = new AndroidUnwindedLogData();
            // The returned frame is used, not the one passed in.
            frame = AndroidCrashHandler.getUnwindedLogData(frame, info, i);
            if (frame.getSymbolName() != null) {
                if (frame.getPcOffset() != 0) {
                    String out = String.format(Locale.US, "#%02d  pc %08x  %s (%s + %d)\n", i,
                        frame.getRelativePc(), frame.getLibraryName(), frame.getSymbolName(),
                        frame.getPcOffset());
                    content.append(out);
                } else {
                    String out = String.format(Locale.US, "#%02d  pc %08x  %s (%s)\n", i,
                        frame.getRelativePc(), frame.getLibraryName(), frame.getSymbolName());
                    content.append(out);
                }
            } else {
                String out = String.format(Locale.US, "#%02d  pc %08x  %s\n", i,
                    frame.getRelativePc(),
                    frame.getLibraryName());
                content.append(out);
            }
        }
        AndroidJavaThreadInfo ji = info.getJavaStack();
        while (ji != null) {
            // A node with no text adds nothing instead of the string "null".
            content.append((ji.getInfo() != null) ? ji.getInfo() : "");
            ji = ji.getNext();
        }
        content.append("\n");
        sCrashLogSender.addToFile(content.toString());
    }

    /**
     * Sends the crash report through a CAT crash logger.
     */
    private static synchronized void sendCrashDump(AndroidCrashInfo info) {
        // Synchronized because concurrent crashes would otherwise overwrite and interleave writes
        // into the shared sCrashLogSender.
        getCompatLayer().enterStrictModeOverride();
        boolean ready = true;
        // Any of these three failures leaves ready false and sends nothing.
        try {
            sCrashLogSender = new CATCrashLogger(CrashExtrasProvider.getCatServerAddress());
        } catch (IllegalAccessError ignore) {
            ready = false;
        } catch (IllegalStateException ignore) {
            ready = false;
        } catch (IOException ignore) {
            ready = false;
        }

        if (ready) {
            try {
                // Order matters: the form parameters come first, then addFile starts the log file,
                // and every later section is appended with addToFile. An IOException skips the
                // remaining sections, but finally still finishes the upload.
                sendCrashParameters();
                sendCrashLogFileHeader();
                sendMapsInfoList();
                sendOpenTabs();
                sendExtraInfo();
                sendCrashInfoList(info);
            } catch (IOException e) {
            } finally {
                try {
                    // The server response is read and then discarded.
                    sCrashLogSender.finish();
                    sCrashLogSender.getResponse();
                } catch (IOException e) {
                }
            }
        }
        getCompatLayer().leaveStrictModeOverride();
    }

    private static void sendCrashInfoList(AndroidCrashInfo info) throws IOException {
        // Writes one block of thread info, registers and call stack for each entry, in list order.
        while (info != null) {
            sendThreadInfo(info);
            sendThreadRegisters(info);
            sendCallStack(info);
            info = info.getNext();
        }
    }

    private static void sendCrashLogFileHeader() throws IOException {
        /* Short version string made of the first two version numbers, e.g. 12.34 */
        String crashlogShortVersion = "XX.XX";
        // lookingAt anchors at the start, so "12.34.56" gives "12.34"; a name that does not start
        // with digits keeps "XX.XX".
        Pattern zeroPointZero = Pattern.compile("(^[0-9]+\\.[0-9]+)");
        Matcher matcher = zeroPointZero.matcher(CrashExtrasProvider.getVersionName());
        if (matcher.lookingAt()) {
            crashlogShortVersion = matcher.group(0);
        }

        String product;
        int build;
        if (TextUtils.equals("northwind", "generic")) {
            product = "Mobile";
            build = CrashExtrasProvider.getVersionCode();
        } else {
            product = DataUtils.capitalizeFirst("northwind");
            build = 92226;
        }

        // Header line: product, short version, build, then ABI and Android version joined by "/",
        // followed by a blank line.
        String content = String.format(Locale.US, "ACME-CRASHLOG V1 %s %s %d Android %s/%s\n\n",
            product, crashlogShortVersion, build, CrashExtrasProvider.getCpuAbi(),
            CrashExtrasProvider.getAndroidVersionName());
        sCrashLogSender.addFile(CrashExtrasProvider.getCrashlogFilename(), content);
    }

    private static void sendCrashParameters() throws IOException {
        sCrashLogSender.addParameter("email", CrashExtrasProvider.getReporterEmail());
        sCrashLogSender.addParameter("url", CrashExtrasProvider.getLastOpenedShortUrl());
    }

    private static void sendExtraInfo() throws IOException {
        String content = CrashExtrasProvider.getAllExtras();
        sCrashLogSender.addToFile("[metadata]\n" + content + "\n");
    }

    /**
     * One line per mapped region, with start and end in lowercase hex; a region from 0x4000 to
     * 0x5000 prints "4000-5000 name".
     */
    private static void sendMapsInfoList() throws IOException {
        StringBuilder content = new StringBuilder();
        content.append("[Used libraries]\n");
        AndroidMapInfo mi = AndroidCrashHandler.getMapInfoList();
        while (mi != null) {
            content.append(String.format(Locale.US, "%x-%x %s\n", mi.getStart(), mi.getEnd(),
                mi.getName()));
            mi = mi.getNext();
        }
        content.append("\n");
        sCrashLogSender.addToFile(content.toString());
    }

    private static void sendOpenTabs() throws IOException {
        String content = CrashExtrasProvider.getOpenTabsUrlsString();
        sCrashLogSender.addToFile("[Open tabs]\n" + content + "\n\n");
    }

    private static void sendThreadInfo(AndroidCrashInfo info) throws IOException {
        StringBuilder content = new StringBuilder();
        // Each thread block opens with its thread id, followed by its Java header text.
        content.append(String.format(Locale.US, "[Thread: %d]\n", info.getTid()));
        content.append("[[Java info]]\n");
        AndroidJavaThreadInfo ji = info.getJavaHeader();
        while (ji != null) {
            content.append((ji.getInfo() != null) ? ji.getInfo() : "");
            ji = ji.getNext();
        }
        sCrashLogSender.addToFile(content.toString());
    }

    private static void sendThreadRegisters(AndroidCrashInfo info) throws IOException {
        StringBuilder content = new StringBuilder();
        content.append("[[Registers]]\n");
        AndroidCrashContext context = info.getCrashContext();
        if (context != null) {
            AndroidLogMessage lm = context.getLogMessage();
            if (lm != null) {
                // The message's native object is deleted once its text has been copied.
                content.append(lm.getMessage());
                lm.delete();
            }
        }
        sCrashLogSender.addToFile(content.toString());
    }
}
