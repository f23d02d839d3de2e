package com.opera.android.crashhandler;

/**
 * One unwound native frame: pc relative to its library, the library, and the symbol with offset
 * when known.
 */
public class AndroidUnwindedLogData {
    private long relativePc;
    private String libraryName = "";
    private String symbolName;
    private long pcOffset;

    public AndroidUnwindedLogData() {
    }

    void set(long relativePc, String libraryName, String symbolName, long pcOffset) {
        this.relativePc = relativePc;
        this.libraryName = libraryName;
        this.symbolName = symbolName;
        this.pcOffset = pcOffset;
    }

    public long getRelativePc() {
        return relativePc;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public long getPcOffset() {
        return pcOffset;
    }
}
