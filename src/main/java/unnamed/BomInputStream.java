/*
 * Detects a byte order mark at the start of a stream and records the matching charset name in
 * encoding, or the given default when no mark matches. The constructor reads up to four bytes and
 * pushes back whatever follows the mark, so later reads start at the first content byte. close and
 * both read methods forward to the pushback stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.UncheckedIOException;

public final class BomInputStream extends InputStream {
	private PushbackInputStream pushback;
	public String encoding;

	public BomInputStream(InputStream in, String defaultEncoding) {
		byte[] bom = new byte[4];
		try {
			this.pushback = new PushbackInputStream(in, 4);
			int read = this.pushback.read(bom, 0, 4);
			int len;
			// The UTF-32 marks are tested before the UTF-16 ones because the little-endian UTF-32
			// mark begins with the little-endian UTF-16 mark.
			if (bom[0] == (byte) 0 && bom[1] == (byte) 0 && bom[2] == (byte) -2 && bom[3] == (byte) -1) {
				this.encoding = "UTF-32BE";
				len = read - 4;
			} else if (bom[0] == (byte) -1 && bom[1] == (byte) -2 && bom[2] == (byte) 0 && bom[3] == (byte) 0) {
				this.encoding = "UTF-32LE";
				len = read - 4;
			} else if (bom[0] == (byte) -17 && bom[1] == (byte) -69 && bom[2] == (byte) -65) {
				this.encoding = "UTF-8";
				len = read - 3;
			} else if (bom[0] == (byte) -2 && bom[1] == (byte) -1) {
				this.encoding = "UTF-16BE";
				len = read - 2;
			} else if (bom[0] == (byte) -1 && bom[1] == (byte) -2) {
				this.encoding = "UTF-16LE";
				len = read - 2;
			} else {
				this.encoding = defaultEncoding;
				// On an empty stream read is -1, so len is -1 and the guard below pushes nothing
				// back; with fewer than four bytes, the unfilled slots of bom stay zero.
				len = read;
			}
			// Push back the bytes that follow the byte order mark
			if (len > 0) {
				this.pushback.unread(bom, read - len, len);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
		}
	}

	@Override
	public final void close() throws IOException {
		this.pushback.close();
	}

	@Override
	public final int read() throws IOException {
		return this.pushback.read();
	}

	@Override
	public final int read(byte[] buffer, int offset, int length) throws IOException {
		return this.pushback.read(buffer, offset, length);
	}
}
