/*
 * Checks that repeated reads through both FileUtils text readers release their files, by counting
 * this process's open descriptors before and after a hundred rounds of reads of one small temp
 * file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading a text file leaves no file open behind it. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    /** The files that this process holds open. */
    static int openFiles() {
        // Each entry under /proc/self/fd is one open descriptor, so the entry count is the number
        // of open files.
        return new File("/proc/self/fd").list().length;
    }

    @Test
    public void textReadsLetGoOfTheirFiles() throws Exception {
        File file = File.createTempFile("text", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        int before = openFiles();
        for (int i = 0; i < 100; i++) {
            assertEquals("kept", FileUtils.readText(file, StandardCharsets.UTF_8));
            assertEquals("kept", FileUtils.readTextFile(file.getPath()));
        }
        // The loop makes 200 reads, so a reader that kept each file open would add about 200
        // descriptors; the margin of 50 only allows for others that open meanwhile.
        assertTrue(openFiles() - before < 50);
    }
}
