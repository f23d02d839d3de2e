/*
 * Adapter that lets a DelayedTask be posted to a Handler; running it calls the task's execute.
 */
package unnamed;

//调用DelayedTask.execute的Runnable
final class DelayedTaskRunnable implements Runnable
{
	final DelayedTask task;

	DelayedTaskRunnable(DelayedTask task)
	{
		super();
		this.task = task;
	}

	@Override
	public final void run()
	{
		this.task.execute();
	}

}
