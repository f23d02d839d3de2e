/*
 * Runnable ordered by its StartupTaskType, where a lower enum ordinal sorts first. For example,
 * ScheduleLoadingTheme (0) against CreateNativeFonts (2) compares as -2.
 */
package unnamed;

public abstract class PrioritizedTask implements Comparable, Runnable {
	private final StartupTaskType priority;

	public PrioritizedTask(StartupTaskType type) {
		this.priority = type;
	}

	public final int comparePriority(PrioritizedTask task2) {
		return this.priority.ordinal()-task2.priority.ordinal();
	}

	@Override
    public int compareTo(Object arg2) {
		return this.comparePriority(((PrioritizedTask)arg2));
	}

	@Override
	public String toString() {
		return this.priority.toString();
	}
}
