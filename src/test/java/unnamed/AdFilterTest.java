/*
 * Tests how AdFilterList parses rule text, how AdFilterManager gates requests, and
 * FilterRule.matchesDomain. The manager is a singleton, so Before saves its filter and After puts
 * it back, removes the stored setting and reloads settings, letting later tests see the default.
 * Tests change the setting through setSetting, which writes the preference and then calls
 * loadSettings, so that isEnabled reflects the written value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.opera.android.settings.SettingsManager;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad filter: how a rule list is sorted into block, exception and element-hiding rules, when the
 * manager checks a request at all, and a rule's domain option.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFilterTest {
    private static final String SETTING = "ad_filter_webpage_ads_and_block_popups";

    private final AdFilterManager manager = AdFilterManager.getInstance();
    private AdFilterList savedFilter;

    private static AdFilterList list(String text) {
        // Parses rule text from a UTF-8 byte stream, with one rule per line in these tests.
        return new AdFilterList(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Stores the setting and lets the manager read it, as the settings-change handler does. */
    private void setSetting(int value) {
        SettingsManager.getInstance().preferences.edit().putInt(SETTING, value).commit();
        manager.loadSettings();
    }

    @Before
    public void keepFilter() {
        savedFilter = manager.filter;
    }

    @After
    public void restore() {
        // The manager is a process-wide singleton.
        manager.filter = savedFilter;
        // Removing the key, rather than writing 0, returns the setting to its default for the next
        // test.
        SettingsManager.getInstance().preferences.edit().remove(SETTING).commit();
        manager.loadSettings();
    }

    @Test
    public void linesAreSortedIntoBlockAndExceptionRulesKeyedByHost() {
        // A plain rule goes to blockRules keyed by its host and an @@ rule goes to exceptionRules
        // keyed by its host. The blank line adds nothing, and the exception host never appears
        // among the block rules.
        AdFilterList filter = list("ads.example.com^\n@@cdn.example.com/ads/\n\n");
        assertTrue(filter.blockRules.hasKey("ads.example.com"));
        assertTrue(filter.exceptionRules.hasKey("cdn.example.com"));
        assertFalse(filter.blockRules.hasKey("cdn.example.com"));
    }

    @Test
    public void genericElementRulesAreJoined() {
        // Generic ## element rules are joined with a comma into combinedDomains. They do not
        // produce a block rule under the empty key.
        AdFilterList filter = list("##.ad-box\n##.banner\n");
        assertEquals(".ad-box,.banner", filter.elementRules.combinedDomains);
        assertFalse(filter.blockRules.hasKey(""));
    }

    @Test
    public void settingDefaultsToOff() {
        manager.loadSettings();
        assertFalse(manager.isEnabled());
    }

    @Test
    public void onlyTheLowBitOfTheSettingEnablesTheFilter() {
        // 2 is binary 10 and leaves the filter off; 3 is binary 11 and turns it on, so only bit 0
        // of the setting counts.
        setSetting(2);
        assertFalse(manager.isEnabled());
        setSetting(3);
        assertTrue(manager.isEnabled());
    }

    @Test
    public void disabledFilterChecksNothing() {
        manager.filter = list("ads.example.com^\n");
        setSetting(0);
        // With the setting at 0, even a URL whose host has a block rule is allowed.
        assertFalse(manager.shouldBlockUrl("http://ads.example.com/banner.js", "", true));
    }

    @Test
    public void noLoadedListBlocksNothing() {
        setSetting(1);
        manager.filter = null;
        // With the setting on but a null filter, the request is allowed rather than causing a
        // failure.
        assertFalse(manager.shouldBlockUrl("http://ads.example.com/banner.js", "", true));
    }

    @Test
    public void requestToHostWithoutRulesIsLetThrough() {
        setSetting(1);
        manager.filter = list("ads.example.com^\n");
        // The request that is let through leaves blockedCount unchanged.
        int blocked = manager.blockedCount;
        assertFalse(manager.shouldBlockUrl("http://news.example.org/a.js", "news.example.org", false));
        assertEquals(blocked, manager.blockedCount);
    }

    // ---- a rule's domain option ----

    private static FilterRule ruleWithDomains(Object... domainsAndFlags) {
        FilterRule rule = new FilterRule("ads.example.com^", false);
        // Raw map from domain to Boolean, filled from alternating domain and flag arguments.
        Map options = new HashMap();
        for (int i = 0; i < domainsAndFlags.length; i += 2) {
            options.put(domainsAndFlags[i], domainsAndFlags[i + 1]);
        }
        rule.domainOptions = options;
        return rule;
    }

    @Test
    public void ruleWithoutDomainOptionAppliesEverywhere() {
        // A rule whose domain options were never set matches any page domain.
        assertTrue(new FilterRule("ads.example.com^", false).matchesDomain("any.example.org"));
    }

    @Test
    public void includedDomainCoversItsSubdomainsOnly() {
        // "domain=example.com": the "" entry is the answer for every other page.
        FilterRule rule = ruleWithDomains("example.com", true, "", false);
        // news.example.com matches through its parent domain example.com. example.org and the
        // empty domain both fall to the false of the "" entry.
        assertTrue(rule.matchesDomain("news.example.com"));
        assertFalse(rule.matchesDomain("example.org"));
        assertFalse(rule.matchesDomain(""));
    }

    @Test
    public void excludedDomainIsSpared() {
        // "domain=~example.com"
        FilterRule rule = ruleWithDomains("example.com", false, "", true);
        assertFalse(rule.matchesDomain("www.example.com"));
        assertTrue(rule.matchesDomain("example.org"));
    }
}
