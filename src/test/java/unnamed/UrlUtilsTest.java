package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The URL rules behind the omnibar: whether typed text is a URL or a search (isUrlLike), how it
 * becomes a loadable URL (ensureScheme), and how URLs are compared, shown and extended.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {
    /** One case for each branch of isUrlLike. */
    @Test
    public void typedTextIsUrlOrSearchByItsShape() {
        assertFalse(UrlUtils.isUrlLike(""));
        assertTrue(UrlUtils.isUrlLike("file:///sdcard/my page.html"));
        assertFalse(UrlUtils.isUrlLike("news example.com"));
        assertTrue(UrlUtils.isUrlLike("intranet:8080"));
        assertTrue(UrlUtils.isUrlLike("localhost"));
        assertFalse(UrlUtils.isUrlLike("weather"));
        assertFalse(UrlUtils.isUrlLike("weather."));
        // "1.5" or "version.2" are not hosts: the last label must be letters.
        assertFalse(UrlUtils.isUrlLike("version.2"));
        assertTrue(UrlUtils.isUrlLike("example.com"));
    }

    /** One case for each branch of ensureScheme. */
    @Test
    public void typedTextBecomesALoadableUrl() {
        assertEquals("http://example.com", UrlUtils.ensureScheme("example.com"));
        assertEquals("https://example.com/a", UrlUtils.ensureScheme("https://example.com/a"));
        assertEquals("http://localhost:8080/p", UrlUtils.ensureScheme("localhost:8080/p"));
        assertEquals("http://my_host:x", UrlUtils.ensureScheme("my_host:x"));
        assertEquals("", UrlUtils.ensureScheme(""));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullUrlIsRefused() {
        UrlUtils.ensureScheme(null);
    }

    @Test
    public void hostIsLowercasedAndFoundWithoutScheme() {
        assertEquals("example.com", UrlUtils.getHost2("Example.COM/path"));
    }

    @Test
    public void startPageIsTheOperauiStartpageHost() {
        assertTrue(UrlUtils.isStartPage("operaui://startpage"));
        assertFalse(UrlUtils.isStartPage("operaui://other"));
        assertFalse(UrlUtils.isStartPage("http://startpage/"));
    }

    @Test
    public void sameUrlIgnoresOnlyHttp() {
        // openUrlWithSource refreshes instead of loading when the typed URL is the loaded one.
        assertTrue(UrlUtils.sameUrlIgnoringHttp("http://a.example/x", "a.example/x"));
        assertFalse(UrlUtils.sameUrlIgnoringHttp("https://a.example/x", "a.example/x"));
    }

    @Test
    public void displayFormDropsHttpAndLoneTrailingSlash() {
        assertEquals("example.com", UrlUtils.formatUrl("http://example.com/", UrlUtils.DISPLAY_FORMAT));
        assertEquals("example.com/a/", UrlUtils.formatUrl("http://example.com/a/", UrlUtils.DISPLAY_FORMAT));
    }

    @Test
    public void pastedTextIsOneLine() {
        assertEquals("a b", UrlUtils.cleanupText("  a\n\t b "));
    }

    /** Only a password of the user info is masked: not an empty one, not an '@' after the host. */
    @Test
    public void passwordInUserInfoIsMasked() {
        assertEquals("http://user:*****@example.com/p", UrlUtils.maskPassword("http://user:secret@example.com/p"));
        String url = "http://example.com/login?next=a:b@c";
        assertEquals(url, UrlUtils.maskPassword(url));
        assertEquals("http://user:@example.com/", UrlUtils.maskPassword("http://user:@example.com/"));
    }

    @Test
    public void paramStartsOrJoinsTheQueryBeforeTheFragmentEncoded() {
        assertEquals("http://a.example/s?q=x", UrlUtils.appendParam("http://a.example/s", "q", "x"));
        assertEquals("http://a.example/s?q=1&from=a+b#top",
                UrlUtils.appendParam("http://a.example/s?q=1#top", "from", "a b"));
    }

    @Test
    public void dataUriIsDecodedByItsEncoding() {
        assertArrayEquals("hi".getBytes(StandardCharsets.UTF_8), UrlUtils.decodeDataUri("data:text/plain;base64,aGk="));
        assertArrayEquals("a b".getBytes(StandardCharsets.UTF_8), UrlUtils.decodeDataUri("data:text/plain,a%20b"));
        assertNull(UrlUtils.decodeDataUri("data:text/plain"));
        assertNull(UrlUtils.decodeDataUri("http://example.com/a,b"));
    }

    @Test
    public void prefixedUrlIsAlsoFoundUnderItsParentDomain() {
        assertEquals(List.of("news.example.com/a", "example.com/a"),
                UrlUtils.hostVariants("http://www.news.example.com/a"));
        // "com.cn" alone names no site.
        assertEquals(List.of("shop.com.cn/"), UrlUtils.hostVariants("http://shop.com.cn/"));
    }
}
