package com.opera.android.light;

import java.io.ByteArrayOutputStream;

/**
 * Writes values in the engine's pickle layout: a 4-byte payload size, then each value little-endian
 * and padded to 4 bytes (strings as a length and their bytes, UTF-16 strings as a length in chars
 * and their UTF-16LE bytes, bools as ints). GetData returns the header and payload.
 */
public final class Pickle {
    private final ByteArrayOutputStream payload = new ByteArrayOutputStream();

    private void writeRaw32(int value) {
        payload.write(value);
        payload.write(value >>> 8);
        payload.write(value >>> 16);
        payload.write(value >>> 24);
    }

    private void writeBytes(byte[] bytes) {
        payload.write(bytes, 0, bytes.length);
        for (int pad = (4 - bytes.length % 4) % 4; pad > 0; pad--) {
            payload.write(0);
        }
    }

    public void WriteInt(int value) {
        writeRaw32(value);
    }

    public void WriteUInt32(int value) {
        writeRaw32(value);
    }

    public void WriteBool(boolean value) {
        writeRaw32(value ? 1 : 0);
    }

    public void WriteInt64(long value) {
        writeRaw32((int) value);
        writeRaw32((int) (value >>> 32));
    }

    public void WriteString(String value) {
        byte[] bytes = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        writeRaw32(bytes.length);
        writeBytes(bytes);
    }

    public void WriteString16(String value) {
        writeRaw32(value.length());
        writeBytes(value.getBytes(java.nio.charset.StandardCharsets.UTF_16LE));
    }

    public byte[] GetData() {
        byte[] body = payload.toByteArray();
        byte[] data = new byte[4 + body.length];
        data[0] = (byte) body.length;
        data[1] = (byte) (body.length >>> 8);
        data[2] = (byte) (body.length >>> 16);
        data[3] = (byte) (body.length >>> 24);
        System.arraycopy(body, 0, data, 4, body.length);
        return data;
    }
}
