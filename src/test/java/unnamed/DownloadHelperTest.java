/*
 * Checks the three steps DownloadHelper uses to name a download's file: extractFileName reads a
 * name from a Content-Disposition value, resolveFileName adds an extension taken from the content
 * type when the path's last segment has none, and uniqueFile picks a file in the folder that does
 * not exist yet. Any test that needs a MIME mapping registers it on Robolectric's MimeTypeMap
 * shadow first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a download's file is named: the server's name, a missing extension, a name already taken. */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
    @Test
    public void quotedNameInDispositionIsTaken() {
        assertEquals("my report.pdf", DownloadHelper.extractFileName("attachment; filename=\"my report.pdf\""));
    }

    @Test
    public void extendedUtf8NameInDispositionIsTaken() {
        // The filename* form puts a charset and an empty language between two quotes ahead of the
        // name; only the name itself is returned.
        assertEquals("data.csv", DownloadHelper.extractFileName("attachment; filename*=UTF-8''data.csv"));
    }

    @Test
    public void dispositionWithoutNameGivesNone() {
        assertNull(DownloadHelper.extractFileName("inline"));
        // An empty quoted name counts as no name, the same as a header without the parameter or no
        // header at all.
        assertNull(DownloadHelper.extractFileName("attachment; filename=\"\""));
        assertNull(DownloadHelper.extractFileName(null));
    }

    @Test
    public void missingExtensionComesFromTheContentType() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        // A dot in a folder name is not an extension; the type's parameters and case do not matter.
        assertEquals("/dl/v1.2/report.pdf", DownloadHelper.resolveFileName("/dl/v1.2/report", "Application/PDF; q=1"));
    }

    @Test
    public void existingExtensionIsKept() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        // The path already ends in .txt, so the pdf type adds nothing, even though it maps to an
        // extension.
        assertEquals("/dl/report.txt", DownloadHelper.resolveFileName("/dl/report.txt", "application/pdf"));
    }

    @Test
    public void takenNameIsNumberedBeforeTheExtension() throws Exception {
        File folder = Files.createTempDirectory("dl").toFile();
        // While no file exists yet, the name is used as it is.
        assertEquals(new File(folder, "a.pdf"), DownloadHelper.uniqueFile(folder.getPath(), "a.pdf"));
        new File(folder, "a.pdf").createNewFile();
        new File(folder, "a-1.pdf").createNewFile();
        // a.pdf and a-1.pdf are both taken, so the counter moves on to 2, placed before the .pdf.
        assertEquals(new File(folder, "a-2.pdf"), DownloadHelper.uniqueFile(folder.getPath(), "a.pdf"));
        new File(folder, "notes").createNewFile();
        // A name without an extension gets its number at the very end.
        assertEquals(new File(folder, "notes-1"), DownloadHelper.uniqueFile(folder.getPath(), "notes"));
    }
}
