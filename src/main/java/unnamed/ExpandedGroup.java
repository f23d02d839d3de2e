/*
 * Remembers an expanded group as its name plus a window from endTime to startTime, built from a
 * GroupItem or restored from a saveState Bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.Calendar;

public final class ExpandedGroup {

    public final String groupName;
    public final long startTime;
    final long endTime;

    public ExpandedGroup(Bundle bundle) {
        super();
        this.groupName = bundle.getString("group_name");
        this.startTime = bundle.getLong("start_time");
        this.endTime = bundle.getLong("end_time");
    }

    public ExpandedGroup(GroupItem groupItem) {
        super();
        this.startTime = groupItem.firstTime;
        // endTime is the local midnight of the day holding startTime - 1; a first time of
        // 15:30:20.500 gives that day's 00:00.
        Calendar cutoff = DateGroupAdapter.truncateToHour(this.startTime - 1);
        cutoff.set(12, 0);
        cutoff.set(11, 0);
        this.endTime = cutoff.getTimeInMillis();
        this.groupName = groupItem.name;
    }

}
