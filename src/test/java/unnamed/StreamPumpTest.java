/*
 * Runs StreamPump on the calling thread with in-memory streams, then checks that all of the input
 * reached the output and that both streams were closed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pump copies its input to its output and then closes both, so the reader sees the end. */
@RunWith(RobolectricTestRunner.class)
public class StreamPumpTest {
    @Test
    public void copiesThenClosesBothStreams() throws Exception {
        // Index 0 records the input's close and index 1 the output's; the anonymous subclasses can
        // only write through an effectively final array.
        final boolean[] closed = new boolean[2];
        ByteArrayInputStream input = new ByteArrayInputStream("data".getBytes("UTF-8")) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        ByteArrayOutputStream output = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[1] = true;
            }
        };
        new StreamPump(input, output).run();
        // The buffer can still be read because the overridden close only sets its flag.
        assertEquals("data", output.toString("UTF-8"));
        assertTrue(closed[0] && closed[1]);
    }
}
