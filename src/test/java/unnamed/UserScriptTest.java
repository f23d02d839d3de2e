package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user script's @include/@exclude header: which pages get its code. */
@RunWith(RobolectricTestRunner.class)
public class UserScriptTest {
    private static final String CODE = "document.title = 'x';" + System.lineSeparator();

    private static UserScript load(String header) throws Exception {
        File file = File.createTempFile("user", ".js");
        Files.write(file.toPath(), (header + CODE).getBytes(Charset.defaultCharset()));
        UserScript script = new UserScript();
        assertTrue(script.load(file));
        return script;
    }

    @Test
    public void includedPageGetsTheCode() throws Exception {
        assertEquals(CODE, load("// @include http://example\\.com/.*\n").getCodeFor("http://example.com/a"));
    }

    @Test
    public void laterRuleWinsOverEarlierOne() throws Exception {
        UserScript script = load("// @include .*\n// @exclude http://example\\.com/private.*\n");
        assertEquals("", script.getCodeFor("http://example.com/private/1"));
        assertEquals(CODE, script.getCodeFor("http://example.com/public"));
    }

    @Test
    public void rulesAreCheckedAgainstTheNormalizedUrl() throws Exception {
        // "example.com" is matched as "http://example.com/".
        assertEquals("", load("// @exclude http://example\\.com/\n").getCodeFor("example.com"));
    }

    @Test
    public void ruleAfterTheFirstCodeLineIsCode() throws Exception {
        String body = "// @exclude .*" + System.lineSeparator();
        UserScript script = load("// @include .*\n" + CODE + body);
        assertEquals(CODE + body + CODE, script.getCodeFor("http://example.com/"));
    }

    @Test
    public void invalidPatternIsIgnored() throws Exception {
        assertEquals(CODE, load("// @exclude (\n").getCodeFor("http://example.com/"));
    }
}
