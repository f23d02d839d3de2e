/*
 * Checks how PortalUrls unwraps portal redirect links, matches portal hosts and spots local
 * schemes, and that PortalUrlDecorator leaves look-alike hosts unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Portal links: the real target behind a redirect link, the portal's own hosts, local schemes. */
@RunWith(RobolectricTestRunner.class)
public class PortalUrlsTest {
    @Test
    public void redirectLinkGivesItsTarget() {
        assertEquals("http://news.example.org/a",
                PortalUrls.stripRedirect("http://s.portal.example/r?originalUrl=http%3A%2F%2Fnews.example.org%2Fa"));
        // getHostOf accepts a link without a scheme and gives the host of the redirect target, not
        // the portal's host.
        assertEquals("news.example.org", PortalUrls.getHostOf("s.portal.example/r?originalUrl=http://news.example.org/"));
    }

    @Test
    public void originalUrlOnAnotherHostIsNotARedirect() {
        // Only redirects on a portal host are unwrapped; the same parameter on another host leaves
        // the URL as given.
        String url = "http://other.example/r?originalUrl=http://news.example.org/";
        assertEquals(url, PortalUrls.stripRedirect(url));
    }

    @Test
    public void redirectWithEmptyTargetIsKept() {
        // An empty target is not used: the redirect link itself comes back.
        String url = "http://s.portal.example/r?originalUrl=";
        assertEquals(url, PortalUrls.stripRedirect(url));
    }

    @Test
    public void portalHostIncludesSubdomainsButNotLookAlikes() {
        // A host matches when it is the portal domain or one of its subdomains, with or without a
        // scheme.
        assertTrue(PortalUrls.isPortalHost("http://m.portal.example/"));
        assertTrue(PortalUrls.isPortalHost("portal.example"));
        // xportal.example ends in the same letters but not at a dot boundary, so it is not a
        // portal host.
        assertFalse(PortalUrls.isPortalHost("http://xportal.example/"));
    }

    @Test
    public void aLookAlikeHostGetsNoDeviceParameters() {
        // Device parameters are added only for portal hosts, so a look-alike comes back unchanged.
        assertEquals("http://xportal.example/a", PortalUrlDecorator.decorate("http://xportal.example/a"));
    }

    @Test
    public void localSchemesAreNotWebPages() {
        // Pages with these schemes are kept out of the history.
        assertTrue(PortalUrls.isLocalScheme("operaui://startpage"));
        assertTrue(PortalUrls.isLocalScheme("file:///sdcard/a.html"));
        assertFalse(PortalUrls.isLocalScheme("http://example.com/"));
    }
}
