/*
 * Orders HotWord objects by label length, shortest first; equal lengths compare as 0.
 */
package unnamed;

import java.util.Comparator;

public final class LengthComparator
implements Comparator {
    public LengthComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        return ((HotWord)obj).label.length() - ((HotWord)obj1).label.length();
    }
}
