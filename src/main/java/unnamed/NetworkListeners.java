/*
 * Keeps one ListenerTask per registered listener and notifies listeners by posting each task to
 * its own Handler. All three methods synchronize on this object, so adding, removing and notifying
 * never interleave.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** NetworkListeners监听者的管理封装
 * */
final class NetworkListeners
{
	private final List listeners;
	final NetworkMonitor monitor;//构造函数中初始化

	NetworkListeners(NetworkMonitor monitor)
	{
		super();
		this.monitor = monitor;
		this.listeners = new ArrayList();
	}
	//通知所有的监听者
	public final synchronized void notifyListeners()
	{
		Iterator iterator = this.listeners.iterator();
		while(iterator.hasNext())
		{
			DelayedTask delayedTask = (ListenerTask) iterator.next();
			// Cancelling before posting merges bursts: if several broadcasts arrive before the
			// handler runs, each listener is called once, with the latest networkInfo.
			delayedTask.cancel();
			delayedTask.handler.post(delayedTask.task);
		}
	}
	//添加监听者
	public final synchronized void addListener(NetworkChangeListener p_pListener)
    {
        // Duplicates are not checked, so adding the same listener twice yields two tasks and two
        // callbacks per change.
        this.listeners.add(new ListenerTask(this.monitor, p_pListener));
    }
	//删除监听者
	public final synchronized boolean removeListener(NetworkChangeListener p_pListener)
    {
        for (int i = 0; i < listeners.size(); i++)
        {
            ListenerTask task = (ListenerTask) this.listeners.get(i);
            // Matches by identity and removes only the first task for that listener, cancelling
            // its pending callback.
            if (task.listener == p_pListener)
            {
                task.cancel();
                listeners.remove(i);
                return true;
            }
        }
        return false;
    }

}
