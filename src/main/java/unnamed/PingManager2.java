/*
 * Creates the ping tasks and sorts them into two lists. primaryTasks run from the timer and after
 * reconnects; secondaryTasks are consulted only by schedule, after no primary task accepts a
 * callback. primaryFirst is always false, so the data and statistics tasks go to secondaryTasks
 * and ConfigPing is the only primary task. onNetworkChanged reposts the primary tasks when one
 * last found the network down and the new state is connected.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

class PingManager2 implements NetworkChangeListener
{
	final Timer timer;
	private final Handler handler;
	final StatisticsPingTask statsPing;
	final ArrayList primaryTasks;
	final ArrayList secondaryTasks;
	final boolean primaryFirst;

	/**
	 * <p>初始化一些字段 以及创建各个ping任务
	 * */
	PingManager2(Context androidContext, Handler hand)
	{
		super();

		this.timer = new Timer();
		this.primaryTasks = new ArrayList();
		this.secondaryTasks = new ArrayList();
		this.primaryFirst = false;
		this.handler = hand;

		// The same StatisticsPingTask instance is kept in this field and in a list, so state
		// changes seen through either reference are shared.
		this.statsPing = new StatisticsPingTask(androidContext, this.handler, this.primaryFirst);
		//primaryFirst为true时加入primaryTasks，否则加入secondaryTasks
		if(this.primaryFirst)
		{
			this.primaryTasks.add(new DataPingTask(androidContext, this.handler, this.primaryFirst));
			this.primaryTasks.add(this.statsPing);
		}
		else
		{
			this.secondaryTasks.add(new DataPingTask(androidContext, this.handler, this.primaryFirst));
			this.secondaryTasks.add(this.statsPing);
		}

		this.primaryTasks.add(new ConfigPing(androidContext, this.handler));//ConfigPing总是加入primaryTasks
	}

	@Override
	public final void onNetworkChanged(NetworkInfo info)
	{
		// Only primary tasks are checked. checkNetwork sets offline during a ping attempt, so a
		// task that found no network is reposted once connectivity returns.
		Iterator xItr = this.primaryTasks.iterator();
		boolean offline = false;
		while(xItr.hasNext())
		{
			if(((PingTask3) xItr.next()).isOffline())
			{
				offline = true;
				break;
			}
		}
		//有任务曾因无网络而未执行，且现在网络已连接，则重新执行primaryTasks
		if (offline && (null != info) && info.isConnected())
		{
			this.postPings(this.primaryTasks, false);
		}

	}
	//把回调任务交给第一个接受该类型的ping任务
	final void schedule(Runnable runt, int type)
	{
		// A null Runnable is ignored. Otherwise at most one task receives it, and setCallback
		// replaces any callback that task already held.
		if (null == runt)
		{
			return;
		}
		Iterator iter_primaryTasks = this.primaryTasks.iterator();
		PingTask3 ping3;
		while (iter_primaryTasks.hasNext())
		{
			ping3 = (PingTask3) iter_primaryTasks.next();
			// PingTask3.isAccepting returns false unless overridden; ConfigPing does not override
			// it, so the search reaches secondaryTasks.
			if (ping3.isAccepting(type))
			{
				ping3.setCallback(runt);
				return;
			}
		}

		Iterator iter_secondaryTasks = this.secondaryTasks.iterator();
		PingTask3 ping4;
		while (iter_secondaryTasks.hasNext())
		{
			ping4 = (PingTask3) iter_secondaryTasks.next();
			if (ping4.isAccepting(type))
			{
				ping4.setCallback(runt);
				return;
			}
		}

	}
	/*****************
	 * 把任务集合交给handler执行
	 * */
	final void postPings(final ArrayList pingTasks, final boolean isOnTime)
	{
		// Runs on the handler's thread. The list is passed by reference, and isOnTime is true for
		// timer runs and false for reconnect runs.
		this.handler.post(new PostPingsRunnable(this, pingTasks, isOnTime));
	}

}
