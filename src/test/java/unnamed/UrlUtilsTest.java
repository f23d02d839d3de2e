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
    // ---- search or URL ----

    @Test
    public void dottedHostIsUrl() {
        assertTrue(UrlUtils.isUrlLike("example.com"));
    }

    @Test
    public void singleWordIsSearch() {
        assertFalse(UrlUtils.isUrlLike("weather"));
    }

    @Test
    public void trailingDotIsSearch() {
        assertFalse(UrlUtils.isUrlLike("weather."));
    }

    @Test
    public void numericTopLevelDomainIsSearch() {
        // "1.5" or "version.2" are not hosts: the last label must be letters.
        assertFalse(UrlUtils.isUrlLike("version.2"));
    }

    @Test
    public void textWithSpaceIsSearch() {
        assertFalse(UrlUtils.isUrlLike("news example.com"));
    }

    @Test
    public void localhostIsUrl() {
        assertTrue(UrlUtils.isUrlLike("localhost"));
    }

    @Test
    public void hostWithPortIsUrl() {
        assertTrue(UrlUtils.isUrlLike("intranet:8080"));
    }

    @Test
    public void fileUrlWithSpaceIsUrl() {
        assertTrue(UrlUtils.isUrlLike("file:///sdcard/my page.html"));
    }

    @Test
    public void emptyTextIsNotUrl() {
        assertFalse(UrlUtils.isUrlLike(""));
        assertFalse(UrlUtils.isUrlLike(null));
    }

    // ---- typed text to URL ----

    @Test
    public void schemelessTextGetsHttp() {
        assertEquals("http://example.com", UrlUtils.ensureScheme("example.com"));
    }

    @Test
    public void urlWithSchemeIsKept() {
        assertEquals("https://example.com/a", UrlUtils.ensureScheme("https://example.com/a"));
    }

    @Test
    public void hostAndPortIsNotTakenForAScheme() {
        assertEquals("http://localhost:8080/p", UrlUtils.ensureScheme("localhost:8080/p"));
    }

    @Test
    public void schemeWithInvalidCharacterGetsHttp() {
        assertEquals("http://my_host:x", UrlUtils.ensureScheme("my_host:x"));
    }

    @Test
    public void emptyTextStaysEmpty() {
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

    // ---- comparing and showing ----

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

    @Test
    public void passwordInUserInfoIsMasked() {
        assertEquals("http://user:*****@example.com/p", UrlUtils.maskPassword("http://user:secret@example.com/p"));
    }

    @Test
    public void atSignAfterThePathIsNotUserInfo() {
        String url = "http://example.com/login?next=a:b@c";
        assertEquals(url, UrlUtils.maskPassword(url));
    }

    @Test
    public void emptyPasswordIsNotMasked() {
        assertEquals("http://user:@example.com/", UrlUtils.maskPassword("http://user:@example.com/"));
    }

    // ---- extending and decoding ----

    @Test
    public void paramStartsTheQuery() {
        assertEquals("http://a.example/s?q=x", UrlUtils.appendParam("http://a.example/s", "q", "x"));
    }

    @Test
    public void paramJoinsTheQueryBeforeTheFragmentEncoded() {
        assertEquals("http://a.example/s?q=1&from=a+b#top",
                UrlUtils.appendParam("http://a.example/s?q=1#top", "from", "a b"));
    }

    @Test
    public void base64DataUriIsDecoded() {
        assertArrayEquals("hi".getBytes(StandardCharsets.UTF_8), UrlUtils.decodeDataUri("data:text/plain;base64,aGk="));
    }

    @Test
    public void plainDataUriIsPercentDecoded() {
        assertArrayEquals("a b".getBytes(StandardCharsets.UTF_8), UrlUtils.decodeDataUri("data:text/plain,a%20b"));
    }

    @Test
    public void dataUriWithoutCommaOrOtherSchemeGivesNull() {
        assertNull(UrlUtils.decodeDataUri("data:text/plain"));
        assertNull(UrlUtils.decodeDataUri("http://example.com/a,b"));
    }

    // ---- host variants for autocomplete ----

    @Test
    public void prefixedUrlIsAlsoFoundUnderItsParentDomain() {
        assertEquals(List.of("news.example.com/a", "example.com/a"),
                UrlUtils.hostVariants("http://www.news.example.com/a"));
    }

    @Test
    public void twoPartSuffixIsNotAVariant() {
        // "com.cn" alone names no site.
        assertEquals(List.of("shop.com.cn/"), UrlUtils.hostVariants("http://shop.com.cn/"));
    }
}
