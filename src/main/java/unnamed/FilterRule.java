/*
 * Holds one filter rule's text plus match data that is compiled on first use. RuleIndex.matches
 * fills in rawPattern, pattern, typeMask, thirdPartyMask and domainOptions the first time the rule
 * is checked, then sets compiled. TYPE_OPTIONS gives each request-type name its own bit.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

final class FilterRule
{
	static final Pattern OPTIONS_PATTERN;
	static final Map TYPE_OPTIONS;
	static {
		OPTIONS_PATTERN = Pattern.compile("");
		TYPE_OPTIONS = new HashMap();
		String[] options = {
			"script", "image", "stylesheet", "object", "subdocument", "media", "document", "elemhide",
			"object-subrequest", "font", "other", "xmlhttprequest", "donottrack"
		};
		for (int k = 0; k < options.length; k++) {
			// Each name gets the bit at its position in the array: "script" is 1, "image" is 2 and
			// "font" is 1 << 9, which is 512.
			TYPE_OPTIONS.put(options[k], 1 << k);
		}

		// -1 has every bit set, so "all" overlaps every type mask.
		TYPE_OPTIONS.put("all", -1);
	}
	Map domainOptions;
	private boolean exception;
	Pattern pattern;
	String rawPattern;
	boolean compiled;

	int thirdPartyMask;
	public final String text;
	int typeMask;

	public FilterRule(String string, boolean b) {
		exception = false;
		compiled = false;
		text = string;
		exception = b;
	}

	static int typeOption(String s)
	{
		// An unknown name makes the map return null, and unboxing it throws a
		// NullPointerException.
		return Integer.valueOf(((Integer)TYPE_OPTIONS.get(s)).intValue());
	}

	/**
	 * Without domain options every domain matches. Otherwise the method strips one leading label
	 * at a time, for example "ads.x.com", then "x.com", then "com", and returns the flag of the
	 * first domain listed in the map. If none is listed, or the domain is empty, it returns the
	 * default entry that RuleIndex stores with the options.
	 */
	final boolean matchesDomain(String s)
	{
		if(domainOptions != null && domainOptions.size() != 0)
		{
			if(!TextUtils.isEmpty(s))
				do
				{
					if(domainOptions.containsKey(s))
						return ((Boolean)domainOptions.get(s)).booleanValue();
					int i = s.indexOf('.');
					if(i == -1)
						break;
					s = s.substring(1 + i);
				} while(true);
			return ((Boolean)domainOptions.get("")).booleanValue();
		} else
		{
			return true;
		}
	}
}
