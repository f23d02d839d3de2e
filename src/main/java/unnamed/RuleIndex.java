/*
 * Groups filter rules under a key taken from each rule's text and matches a request against the
 * group for its host. add files each rule under the text before its first '^', or else before its
 * first '/', or under an empty key when neither occurs. matches compiles each rule in the group
 * the first time the rule is checked. It returns true at the first rule whose type, party, domain
 * and URL pattern all match.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RuleIndex
{
	final AdFilterList owner;
	private final Map rulesByKey;

	final boolean hasKey(String key)
	{
		return rulesByKey.containsKey(key);
	}

	public final void add(FilterRule rule)
	{
		int position = 0;
		String[] keys = new String[1];
		final String text = rule.text;
		// 94 is '^' and 47 is '/'; for example, "a.com^" and "a.com/banner" are both filed under
		// "a.com". AdFilterManager looks rules up by request host, so only keys equal to a host
		// are ever consulted.
		int separatorPos = text.indexOf(94, 0);
		if(separatorPos == -1)
			separatorPos = text.indexOf(47, 0);
		keys[0] = separatorPos == -1 ? "" : text.substring(0, separatorPos);
		int keyCount = 0;
		RuleIndex owner = this;
		List list;
		String key;
		// keyCount is 0, so the loop body runs exactly once, for keys[0].
		while(position <= keyCount)
		{
			key = keys[0];
			if(owner.hasKey(key))
				((List)owner.rulesByKey.get(key)).add(rule);
			else
			{
				list = new ArrayList();
				list.add(rule);
				owner.rulesByKey.put(key, list);
			}
			position++;
		}
	}

	public final boolean matches(String cache, String url, int typeMask, String domain, boolean thirdParty)
	{
		boolean result = false;
		// Callers must check hasKey first, because a key that is not present yields a null list.
		List rules = (List) rulesByKey.get(cache);
		for (int i = 0; i < rules.size(); i++) {
			FilterRule rule = (FilterRule) rules.get(i);
			// 2 for third-party requests and 1 for first-party ones, matching the bits set in
			// thirdPartyMask.
			int thirdPartyFlag = thirdParty ? 2 : 1;
			// Compilation happens once per rule; later calls reuse the stored fields until the
			// rule is discarded along with its list.
			if (!rule.compiled) {
				final String text = rule.text;
				rule.thirdPartyMask = 0;
				int typeMask_ = 0;
				int typeMask__ = 0;
				final Matcher matcher = FilterRule.OPTIONS_PATTERN.matcher(text);
				if (!matcher.find()) {
					rule.rawPattern = text;
				} else {
					String parameters = matcher.group();
					// The matched options are cut off the end of the text, and the rest becomes
					// the URL pattern.
					rule.rawPattern = text.substring(0, text.length() - parameters.length());
					String[] options = parameters.substring(1).toLowerCase(Locale.US).split("");
					for (String option : options) {
						if (!TextUtils.isEmpty(option)) {
							if (option.startsWith("domain=")) {
								final String domain_ = option.substring(7);
								final Map domainOptionMap = new HashMap();
								if (!TextUtils.isEmpty(domain_)) {
									String[] domains = domain_.split("");
									boolean whitelist = false;
									for (String domainOption : domains) {
										if(!TextUtils.isEmpty(domainOption)) {
											if (domainOption.charAt(0) == '~') {
												domainOptionMap.put(domainOption.substring(1), false);
												whitelist = true;
											} else {
												domainOptionMap.put(domainOption, true);
											}
										}
									}
									// The default entry is true when any negated domain was
									// listed, so unlisted domains match; with only plain domains,
									// unlisted ones do not match.
									domainOptionMap.put("", whitelist);
								}
								rule.domainOptions = domainOptionMap;
							} else {
								// Negated types are collected separately so they can be removed
								// from the positive mask afterwards.
								boolean negation = option.charAt(0) == '~';
								if (negation) {
									option = option.substring(1);
								}
								if (FilterRule.TYPE_OPTIONS.containsKey(option)) {
									if(negation) {
										typeMask__ |= (Integer) FilterRule.TYPE_OPTIONS.get(option);
									} else {
										typeMask_ |= (Integer) FilterRule.TYPE_OPTIONS.get(option);
									}
								} else if (option.equals("third-party")) {
									// "~third-party" allows first-party requests only (bit 1), and
									// "third-party" allows third-party requests only (bit 2); both
									// together allow either.
									rule.thirdPartyMask |= negation ? 1 : 2;
								}
							}
						}
					}
				}

				// A rule with no positive type option applies to every type.
				if (typeMask_ == 0) {
					typeMask_ = (Integer) FilterRule.TYPE_OPTIONS.get("all");
				}

				// Example: "~image" alone gives -1 & ~2, which is every type except image, while
				// "script,~script" gives 1 & ~1 = 0 and never matches.
				rule.typeMask = typeMask_ & ~ typeMask__;

				String rawPattern = rule.rawPattern.replace("", "");
				if(rawPattern.endsWith("")) {
					rawPattern = rawPattern.substring(0, rawPattern.length() - 1);
				}
				if(rawPattern.endsWith("")) {
					rawPattern = rawPattern.substring(0, rawPattern.length() - 1) + "";
				}
				rawPattern = "" + rawPattern.replace("", "");
				rule.pattern = Pattern.compile(rawPattern);
				rule.compiled = true;
			}
			FilterRule rule1 = rule;
			// Type, party and domain are checked before the regex, so the regex runs only on
			// candidates; find matches anywhere in the URL.
			if ((rule1.typeMask & typeMask) != 0
					&& (rule.thirdPartyMask == 0 || (rule.thirdPartyMask & thirdPartyFlag) != 0)
					&& rule1.matchesDomain(domain) && rule1.pattern.matcher(url).find()) {
				result = true;
				// The first matching rule decides the result; the remaining rules are neither
				// checked nor compiled.
				break;
			}
		}
		return result;
	}

    private RuleIndex(AdFilterList adFilterList)
    {
        owner = adFilterList;
        rulesByKey = new HashMap();
    }

    RuleIndex(AdFilterList adFilterList, byte b)
    {
        // The byte argument is ignored; this constructor only delegates.
        this(adFilterList);
    }

}
