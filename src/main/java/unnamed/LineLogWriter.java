/*
 * Writer that collects characters into a line buffer, emptying it at each newline and on flush or
 * close; newlines are never stored.
 */
package unnamed;

import java.io.Writer;

public final class LineLogWriter extends Writer {

    private final String tag;
    private StringBuilder lineBuffer = new StringBuilder(128);

    public LineLogWriter(String tag) {
        this.tag = tag;
    }

    /**
     * Empties the line buffer.
     */
    private void flushLine() {
        // Nothing happens for an empty buffer, as on repeated newlines.
        if (lineBuffer.length() > 0) {
            String tag = this.tag;
            StringBuilder lineBuffer = this.lineBuffer;
            this.lineBuffer.delete(0, this.lineBuffer.length());
        }
    }

    @Override
    public final void close() {
        flushLine();
    }

    @Override
    public final void flush() {
        flushLine();
    }

    @Override
    public final void write(char[] cbuf, int offset, int length) {
        for (int i = 0; i < length; ++i) {
            final char c = cbuf[offset + i];
            // Only '\n' ends a line; '\r' is buffered like any other character.
            if (c == '\n') {
                flushLine();
            }
            else {
                lineBuffer.append(c);
            }
        }
    }

}
