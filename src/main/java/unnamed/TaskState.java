/*
 * Int codes for the states of a cloud download task, from PENDING as 0 to ABORTED as 4.
 */
package unnamed;

/**
 * States of a cloud download task.
 */
public final class TaskState {
    public static final int PENDING = 0;
    public static final int IN_PROGRESS = 1;
    public static final int COMPLETED = 2;
    public static final int FAILED = 3;
    public static final int ABORTED = 4;

    private TaskState() {
    }
}
