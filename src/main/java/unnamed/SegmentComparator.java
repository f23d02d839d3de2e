/*
 * Orders MatchRange objects by ascending start, returning the difference of the two starts.
 */
package unnamed;

import java.util.Comparator;

public final class SegmentComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj1) {
        MatchRange firstSgmnt;
        MatchRange secondSgmnt;

        firstSgmnt = (MatchRange)obj;
        secondSgmnt = (MatchRange)obj1;
        return firstSgmnt.start - secondSgmnt.start;
    }
}
