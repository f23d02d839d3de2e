package com.opera.android.crashhandler;

import java.io.IOException;

/**
 * Builds and sends one crash report: form parameters, a named log file and text appended to it.
 */
interface CrashLogger {
    void addParameter(String name, String value) throws IOException;

    /** Starts the log file with the given name and first content. */
    void addFile(String fileName, String content) throws IOException;

    /** Appends to the log file. */
    void addToFile(String content) throws IOException;

    /** Sends the report. */
    void finish() throws IOException;

    /** The server's answer to the report. */
    String getResponse() throws IOException;
}
