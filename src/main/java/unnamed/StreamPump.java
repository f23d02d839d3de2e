/*
 * Thread that copies an input stream to an output stream in 8 KB chunks until a read returns zero
 * or fewer bytes, then flushes. Both streams are closed when the thread ends, whether the copy
 * finished or an IOException stopped it, and the exception is swallowed.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamPump extends Thread {
    final InputStream input;
    final OutputStream output;

    public StreamPump(InputStream inputstream, OutputStream outputstream) {
        input = inputstream;
        output = outputstream;
    }

    @Override
    public final void run() {
        byte abyte0[] = new byte[0x2000];

        try {
            do {
                int i = input.read(abyte0);
                if (i > 0) {
                    output.write(abyte0, 0, i);
                } else {
                    output.flush();
                    return;
                }
            } while (true);
        } catch (IOException ioexception) {
        } finally {
            IoUtils.closeAll(new Closeable[]{input, output});
        }
    }
}
