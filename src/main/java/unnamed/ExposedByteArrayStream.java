package unnamed;

import java.io.ByteArrayOutputStream;

// Gives direct access to the internal buffer without copying it
final class ExposedByteArrayStream extends ByteArrayOutputStream {

    public final byte[] getBuffer() {
        return buf;
    }
}
