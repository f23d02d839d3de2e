package com.opera.android.light;

/**
 * A block of bytes handed between the app and the page engine.
 */
public final class LightData {
    private final byte[] bytes;

    public LightData(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public long size() {
        return bytes.length;
    }

    /** Copies the bytes into dest, as many as fit. */
    public void getBytes(byte[] dest) {
        System.arraycopy(bytes, 0, dest, 0, Math.min(bytes.length, dest.length));
    }
}
