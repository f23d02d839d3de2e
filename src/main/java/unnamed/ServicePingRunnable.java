/*
 * Lets a Handler run StatisticsPingTask.tryPing later, in the same way ConfigPingRunnable
 * reschedules ConfigPing.
 */
package unnamed;

/**
 * <p>  如下代码，实现一个Runnable，其可被Handler调度
 * 	<br/>该Runnable只执行一项任务： 调用StatisticsPingTask对象的tryPing方法
 * */
final class ServicePingRunnable implements Runnable{
	final StatisticsPingTask service;//构造函数中初始化

	ServicePingRunnable(StatisticsPingTask service)
	{
		this.service = service;
	}

	@Override
	public final void run() {
		service.tryPing();

	}

}
