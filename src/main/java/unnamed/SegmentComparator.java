package unnamed;

import java.util.Comparator;

public final class SegmentComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj1) {
        Segment firstSgmnt;
        Segment secondSgmnt;

        firstSgmnt = (Segment)obj;
        secondSgmnt = (Segment)obj1;
        return firstSgmnt.start - secondSgmnt.start;
    }
}
