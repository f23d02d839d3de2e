/*
 * Holds the state that the test states of one run share: the site info and URL, the SiteResult
 * that collects timings, the tab under test, the done flag that decides whether the cache is
 * cleared, and a records list.
 */
package unnamed;

import java.util.ArrayList;

final class TestSession
{
    public SiteInfo siteInfo;
    public SiteUrl siteUrl;
    public SiteResult site;
    public Tab2 tab;

    public boolean done;
    public ArrayList records;
    final TestThread owner;

    private TestSession(TestThread owner) {
        this.owner = owner;
        records = new ArrayList();
    }

    TestSession(TestThread owner, byte unused) {
        this(owner);
    }
}
