/*
 * Shared state and retry rules for a ping. lastPingTime and getPingInterval decide when a task is
 * due; failCount enforces the IoUtils.maxRetryTimes cap and sets the exponential backoff;
 * inProgress marks an outstanding request. Subclasses send through the shared static client, and
 * the response handler then calls onResponse, which clears failCount and inProgress, or onFailure,
 * which raises failCount and clears inProgress.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;

/**
 * <p>ping任务的抽象基类
 * */
abstract class PingTask3
{
	protected long lastPingTime;
    protected long lastAttemptTime;
    protected int failCount;
    protected String body;

    protected boolean inProgress;
    /**
     * Written by checkNetwork and read by PingManager2 to decide whether a reconnect should repost
     * tasks.
     */
    protected boolean offline;
    protected boolean initialized;

    protected Runnable callback;

    /**
     * One client shared by every task, created lazily by initClient.
     */
    static HttpRequestSender client;

    final void setCallback(Runnable p_pRun) {
        this.callback = p_pRun;
    }

    /**
     * <p>处理服务器端有结果回传
     * */
    synchronized void onResponse(String p_sData)
    {
        // A success clears failCount, so isDue is no longer capped and the backoff restarts at
        // 1000 ms.
        this.failCount = 0;
        this.inProgress = false;
    }
    /**
     * <p>是否接受该类型的回调任务，默认不接受
     * */
    boolean isAccepting(int v_nPingType)
    {
    	return false;
    }
    abstract String getUrl();
    abstract long getPingInterval();
    abstract void tryPing();
    
    final synchronized boolean checkNetwork(Context context) {
        boolean isConnect = DeviceInfo3.isConnected(context);
        //网络已连接则标识置为false
        this.offline = !isConnect;

        return isConnect;
    }

    /** 把body发送到服务器
     * <pre>
     * 	参数:	context内容器
     * 	body为空时直接按成功处理，否则以JSON发送
     * */
    final void sendPing(Context context) {
    	new StringBuilder().append("url: ").append(this.getUrl()).append(" data: ").append(this.getBody());
        // An empty or null body counts as an immediate success, and no request is sent.
        if(TextUtils.isEmpty(this.getBody())) {

            this.onResponse(null);
        }else {
            try {
            	//初始化client
            	if(client == null)
            		PingTask3.initClient();
            	//对服务器端的请求进行回调
                client.post(context, this.getUrl(),
                        new StringEntity(this.getBody(), "UTF-8"), "application/json", //StringEntity:数据包含JSON body
                        new PingHandler(this, "UTF-8"));
            } catch (UnsupportedCharsetException e) {

                // If the entity cannot be built, it is counted like a failed request.
                this.onFailure();
            }
        }
    }

    synchronized void onFailure() {
        this.failCount++;
        this.inProgress = false;
    }
    /** <pre>
     * 	距上次ping已超过间隔，且错误次数 < IoUtils.maxRetryTimes
     * */
	boolean isDue() {
        // With a one-week interval and maxRetryTimes of 3: a last success eight days ago and 2
        // failures is due. At 3 failures it is not due until onResponse or resetFailures clears
        // the count.
        return System.currentTimeMillis() - this.lastPingTime >=
            			this.getPingInterval() && this.failCount < IoUtils.maxRetryTimes;
    }

    final synchronized String getBody() {
        return this.body;
    }

    /**
     * 	按失败次数指数退避的重试延迟（毫秒）
     * */
	final long getBackoff() {
        // 1000 × 2^failCount ms: 0 failures give 1 s, 1 gives 2 s and 3 gives 8 s; nothing here
        // caps the delay, only the retry count limits it.
        return (long) (1000.0D * Math.pow(2, this.failCount));
    }

    final boolean isOffline() {
        return this.offline;
    }

    final void resetFailures() {
        //ping未在进行时，将错误次数置零
    	if (!this.inProgress) {
            this.failCount = 0;
        }
    }
    /***
     * <p>只对client执行一次赋值
     * */
    static synchronized void initClient() {
        // Callers test client without this lock, so the check is repeated inside the synchronized
        // method; concurrent first calls then create only one client.
        if (client == null) {
            client = new CookieHttpClient();
        }
    }

}
