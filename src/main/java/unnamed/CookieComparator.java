/*
 * Orders HTTP cookies by name, then domain, then path. A sorted set then treats two cookies that
 * match on all three as one entry, and PersistentCookieStore relies on this to replace an older
 * cookie when a newer one with the same identity arrives.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

import org.apache.http.cookie.Cookie;

final class CookieComparator implements Serializable, Comparator {
    private CookieComparator() {
        super();
    }

    CookieComparator(byte unused) {
        this();
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Cookie first = (Cookie)o1;
        Cookie second = (Cookie)o2;
        int result = first.getName().compareTo(second.getName());
        if(result == 0) {
            // Domains without a dot are compared as if they ended in ".local".
            String firstDomain = first.getDomain();
            if(firstDomain == null) {
                firstDomain = "";
            }
            else if(firstDomain.indexOf(46) == -1) {
                // So "host" and "host.local" compare equal, and a missing domain sorts before any
                // named one. Domains ignore case, while names do not.
                firstDomain += ".local";
            }

            String secondDomain = second.getDomain();
            if(secondDomain == null) {
                secondDomain = "";
            }
            else if(secondDomain.indexOf(46) == -1) {
                secondDomain += ".local";
            }

            result = firstDomain.compareToIgnoreCase(secondDomain);
        }

        if(result == 0) {
            String firstPath = first.getPath();
            if(firstPath == null) {
                // A missing path counts as "/", so it equals an explicit root path. Paths compare
                // case-sensitively.
                firstPath = "/";
            }

            String secondPath = second.getPath();
            if(secondPath == null) {
                secondPath = "/";
            }

            result = firstPath.compareTo(secondPath);
        }

        return result;
    }
}
