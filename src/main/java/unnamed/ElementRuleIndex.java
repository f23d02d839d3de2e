/*
 * Indexes element-hiding rules taken from "##" lines. A comma-separated domain list is split, and
 * each piece is normalized and filed. Plain domains map each domain to a list of rule texts in
 * rulesByDomain. Domains starting with "~" go into excludedRulesByDomain, keyed by the rule text,
 * with the domain minus its "~" as the value. Rules with an empty domain part wait in
 * pendingGenericRules until AdFilterList joins them into combinedDomains.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ElementRuleIndex
{
    final AdFilterList owner;
    public final Map rulesByDomain;
    public final Map excludedRulesByDomain;
    public String combinedDomains;
    final List pendingGenericRules;

    public static String normalizeDomain(String domain)
    {
        String s = domain;
        if(domain.startsWith(""))
            s = domain.substring(4);
        return s;
    }

    // A "~"-prefixed domain is stored as an exclusion keyed by the rule text
    private void addRule(String domain, String ruleText)
    {
        Map rulesMap;
        String key;
        String rule;
        boolean isWhitelist;
        isWhitelist = domain.startsWith("~");
        if(isWhitelist)
            rulesMap = excludedRulesByDomain;
        else
            rulesMap = rulesByDomain;
        if(isWhitelist)
            key = ruleText;
        else
            key = domain;
        if(isWhitelist)
            rule = domain.substring(1);
        else
            rule = ruleText;
        // A rule added twice under the same key is appended again, not merged.
        if(rulesMap.containsKey(key))
        {
            ((List)rulesMap.get(key)).add(rule);
            return;
        }
        ArrayList arraylist = new ArrayList();
        arraylist.add(rule);
        rulesMap.put(key, arraylist);
    }

    public final void addElementRule(String domain, String ruleText)
    {
        // An empty domain part marks a generic rule that applies without a domain.
        if(domain.length() == 0)
        {
            pendingGenericRules.add(ruleText);
            return;
        }
        int start = 0;
        int index = domain.indexOf(',', 0);
        while(index != -1)
        {
            addRule(normalizeDomain(domain.substring(start, index)), ruleText);
            start = index + 1;
            // A trailing comma adds no empty entry, because the loop stops once start passes the
            // end of the string.
            if(start >= domain.length())
                break;
            index = domain.indexOf(',', start);
        }
        // Files the piece after the last comma, or the whole string when it has no comma.
        if(start < domain.length())
            addRule(normalizeDomain(domain.substring(start, domain.length())), ruleText);
    }

    private ElementRuleIndex(AdFilterList adFilterList)
    {
        owner = adFilterList;
        rulesByDomain = new HashMap();
        excludedRulesByDomain = new HashMap();
        pendingGenericRules = new ArrayList();
    }

    ElementRuleIndex(AdFilterList adFilterList, byte b)
    {
        // The byte argument is ignored; this constructor only delegates.
        this(adFilterList);
    }

}
