/*
 * Holds one compiled URL pattern, its RuleType tag and the list that created it.
 */
package unnamed;

import java.util.regex.Pattern;

final class UrlRule {

    final UrlRuleList owner;
    final int type;
    final Pattern pattern;
    
    public UrlRule(UrlRuleList owner, int type, Pattern pattern) {
        this.owner = owner;
        this.type = type;
        this.pattern = pattern;
    }

}
