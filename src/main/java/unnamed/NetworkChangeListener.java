package unnamed;

import android.net.NetworkInfo;

/** 关于网络状态的监听器
 * */
public interface NetworkChangeListener
{
	/***************
	 * 网络状态改变的时候会回调该方法
	 * */
    void onNetworkChanged(NetworkInfo p_pTarget_OPTIONAL);

}
