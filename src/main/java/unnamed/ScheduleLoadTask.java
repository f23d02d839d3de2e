/*
 * Prioritized startup task that, when run, starts a FilterLoadTask in the background; that task
 * reloads the filter file if a reload is still pending.
 */
package unnamed;

final class ScheduleLoadTask extends PrioritizedTask
{
    final AdFilterManager manager;

    @Override
    public final void run()
    {
        (new FilterLoadTask(manager, (byte) 0)).execute(new Void[0]);
    }

    ScheduleLoadTask(AdFilterManager adFilterManager, StartupTaskType startupTaskType)
    {
        super(startupTaskType);
        manager = adFilterManager;
    }
}
