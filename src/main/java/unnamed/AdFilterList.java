/*
 * Parses an ad-filter list from a stream, one line at a time, into three indexes. Lines starting
 * with "@@" become exception rules with that prefix removed. Lines containing "##" are split into
 * a domain part and an element rule. Every other non-blank line becomes a block rule. Element
 * rules with nothing before "##" are collected and, once the whole stream is read, joined with
 * commas into combinedDomains.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AdFilterList
{

    /**
     * Holds per-request verdicts that AdFilterManager.shouldBlock reads and writes, so each filter
     * list has its own cache.
     */
    final LruCache cache = new LruCache();
    final RuleIndex blockRules = new RuleIndex(this, (byte) 0);
    final RuleIndex exceptionRules = new RuleIndex(this, (byte) 0);
    public final ElementRuleIndex elementRules = new ElementRuleIndex(this, (byte) 0);

    public AdFilterList(InputStream inputStream)
    {
        BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String line;
            int separator;
            while (true) {
                if ((line = rd.readLine()) == null) break;
                // Lines that are empty or hold only whitespace are skipped.
                if (line.trim().length() > 0) {
                    if (line.startsWith("@@")) {
                        this.exceptionRules.add(new FilterRule(line.substring(2), true));
                    } else if ((separator = line.indexOf("##", 0)) != -1) {
                        elementRules.addElementRule(line.substring(0, separator), line.substring(separator + 2));
                    } else {
                        this.blockRules.add(new FilterRule(line, false));
                    }
                }
            }
            // Runs only after the last line is read; if reading throws, the join and the clear are
            // both skipped.
            elementRules.combinedDomains = TextUtils.join(",", elementRules.pendingGenericRules);
            elementRules.pendingGenericRules.clear();
        } catch (IOException e) {
        } finally {
            // Runs whether reading finished or failed.
            IoUtils.closeAll(new Closeable[]{rd});
        }
    }

}
