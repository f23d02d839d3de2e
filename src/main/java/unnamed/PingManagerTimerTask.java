/*
 * Timer task that posts the manager's primary ping tasks to its handler with isOnTime set to true,
 * moving the work from the timer thread to the handler thread.
 */
package unnamed;

import java.util.TimerTask;

final class PingManagerTimerTask extends TimerTask
{
	final PingManager2 manager;//构造函数中初始化
	//为字段manager赋值
	PingManagerTimerTask(PingManager2 p_pManager)
	{
		super();
		this.manager = p_pManager;
	}

	@Override
	public final void run()
	{
		this.manager.postPings(this.manager.primaryTasks, true);
	}

}
