/*
 * Holds one user script file: leading header lines "// @include <regex>" and "// @exclude <regex>"
 * become URL rules, and the remaining lines become the code. getCodeFor returns that code, or an
 * empty string, according to the first stored rule that matches the URL.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UserScript {

    private final static String LINE_SEPARATOR = System.getProperty("line.separator");

    private final UrlRuleList rules = new UrlRuleList();
    private String code = null;
    /**
     * An empty pattern used with matches() accepts only empty lines, which are skipped while in
     * the header.
     */
    private static final Pattern IGNORED_LINE_PATTERN = Pattern.compile("");

    private boolean readScript(InputStream script) {
        boolean success = false;
        BomInputStream bomInputStream = null;
        BufferedReader reader = null;
        try {
            final Charset charset = Charset.defaultCharset();
            bomInputStream = new BomInputStream(script, charset.displayName());
            // Decodes with the encoding reported by BomInputStream, which is built with the
            // platform default charset name.
            reader = new BufferedReader(new InputStreamReader(bomInputStream, bomInputStream.encoding));
            StringBuilder codeBuilder = new StringBuilder();
            boolean inHeader = true;
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (inHeader) {
                    assert line != null;
                    final Matcher matcher = IGNORED_LINE_PATTERN.matcher(line);
                    if (matcher.matches()) {
                        continue;
                    }
                    else if (!parseHeaderLine(line)) {
                        // The first non-empty line that is not an include or exclude rule ends the
                        // header and is kept as code, as are all later lines, even rule-like ones.
                        inHeader = false;
                    }
                    else {
                        continue;
                    }
                }
                codeBuilder.append(line);
                // Every kept line ends with the platform line separator.
                codeBuilder.append(LINE_SEPARATOR);
            }
            code = codeBuilder.toString();
            success = true;
        }
        catch (Exception e) {
            // Ignore reading errors.
            success = false;
        }
        finally {
            IoUtils.closeAll(new Closeable[]{});
        }
        return success;
    }

    private boolean parseHeaderLine(String line) {
        boolean success = false;
        if (line.startsWith("// @")) {
            if (line.startsWith("include ", 4)) {
                // Both "// @include " and "// @exclude " are 12 characters long; an invalid regex
                // is dropped by addRule, but the line still counts as header.
                String expr = line.substring(12).trim();
                rules.addRule(RuleType.INCLUDE, expr);
                success = true;
            }
            else if (line.startsWith("exclude ", 4)) {
                String expr = line.substring(12).trim();
                rules.addRule(RuleType.EXCLUDE, expr);
                success = true;
            }
        }
        return success;
    }

    public final String getCodeFor(String url) {
        // Without a matching rule the script applies.
        boolean match = true;
        UrlRuleList urls = rules;
        final String normalized = UrlRuleList.normalizeUrl(url);
        // Rules are stored newest first, so the last declared rule wins: with "exclude .*" then
        // "include A", URLs matching A get the code and all others get an empty string.
        for (Iterator ruleIterator = urls.rules.iterator(); ruleIterator.hasNext();) {
            final UrlRule urlRule = (UrlRule) ruleIterator.next();
            // Patterns must match the whole normalized URL, ignoring case; a host-only network URL
            // gains a trailing slash first.
            boolean ruleMatch = normalized != null && urlRule.pattern.matcher(normalized).matches();
            if (ruleMatch) {
                match = RuleType.INCLUDE == urlRule.type;
                break;
            }
        }
        if (match) {
            return code;
        }
        return "";
    }

    final boolean load(File file) {
        boolean success = false;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            success = readScript(fis);
        }
        catch (Exception e) {
            // Ignore reading errors.
        }
        finally {
            IoUtils.closeAll(new Closeable[]{});
        }
        return success;
    }

}
