/*
 * Connectivity receiver for the whole process. The first getInstance call builds it on the
 * application context, reads the active network and registers for connectivity broadcasts. Each
 * broadcast refreshes the volatile networkInfo and tells NetworkListeners to post callbacks, while
 * DeviceInfo3.isConnected and isWifi read that cached value. queryActiveNetwork is a separate
 * lookup that keeps no state and returns null on any exception.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p>监听网络状态改变的广播
 * 	<br/>如果发生改变 会通知到所有已注册的监听者
 * 	<p>本类为所有NetworkListeners持有
 * */
final class NetworkMonitor extends BroadcastReceiver
{
    final NetworkListeners listeners = new NetworkListeners(this);
    private static NetworkMonitor instance;

    private final Context context;
    private final ConnectivityManager connectivityManager;
    //监听网络状态的改变：获取ConnectivityManager对象; 注册监听者和过滤器
    private NetworkMonitor(Context p_pContext)
    {
    	super();

    	// Registering on the application context ties the receiver to the process rather than to
    	// the component that passed p_pContext.
    	Context v_pAppContext = p_pContext.getApplicationContext();
    	//获取Application Context
    	this.context = v_pAppContext;
        this.connectivityManager = (ConnectivityManager) v_pAppContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Read before registering, so isConnected and isWifi have a value before the first
        // broadcast arrives.
        this.networkInfo = this.connectivityManager.getActiveNetworkInfo();//获取通信网络信息

        v_pAppContext.registerReceiver(
                this,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    //单例: 如果instance已经存在 则直接返回之
    static NetworkMonitor getInstance(Context p_pContext)
    {
    	// Later calls ignore their context argument and return the existing monitor.
    	return null == instance ? (instance = new NetworkMonitor(p_pContext)) : instance;
    }
    volatile NetworkInfo networkInfo;
    /**
     * <p>查询通信网络
     * */
    static NetworkInfo queryActiveNetwork(Context p_pContext)
    {
    	NetworkInfo v_pInfo = null;
     	try
		{
    		//通过ConnectivityManager获取通信网络信息
     		ConnectivityManager v_pConnMgr = (ConnectivityManager) p_pContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
     		// Null when no network is active or when the lookup throws; exceptions are swallowed.
     		v_pInfo = v_pConnMgr.getActiveNetworkInfo();
		}
     	catch (Exception eAll)
		{
		}

    	return v_pInfo;
    }
    //检测到网络状态改变时，更新networkInfo，并通知监听者
    @Override
    public final void onReceive(Context p_pContext, Intent p_p2Intent_OPTIONAL)
    {
        // The Intent's extras are not used; the state is re-read from ConnectivityManager, so the
        // cache always reflects the current active network.
        this.networkInfo = this.connectivityManager.getActiveNetworkInfo();
        new StringBuilder("onNetworkChanged ").append(
                this.networkInfo == null ? "deactivated" : this.networkInfo.toString());
        this.listeners.notifyListeners();
    }

}
