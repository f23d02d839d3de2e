/*
 * Binds a NetworkChangeListener to the monitor so a network change can be delivered later on this
 * task's Handler. execute passes networkInfo as it is when the post runs, not as it was when the
 * change was queued.
 */
package unnamed;

final class ListenerTask extends DelayedTask
{
	final NetworkChangeListener listener;
	final NetworkMonitor monitor;
	/***********
	 * 构造函数  <br/>为字段monitor和listener赋值
	 * */
	public ListenerTask(NetworkMonitor networkMonitor, NetworkChangeListener listener)
	{
		super();
		this.monitor = networkMonitor;
		this.listener = listener;
	}
	@Override
    protected final void execute()
    {
        this.listener.onNetworkChanged(this.monitor.networkInfo);
    }

}
