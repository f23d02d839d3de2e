/*
 * Fetches server configuration at most once per seven-day interval, and only when the network is
 * connected. Values it recognizes are copied into the sdkConfig preferences, and the success time
 * is stored in the configping preferences. tryPing sends a GET through the shared static client
 * with a ConfigHandler, and that handler calls onResponse or onFailure. A failure raises the
 * failure count and reposts tryPing on the handler after an exponential backoff, so retries chain
 * until isDue refuses them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigPing extends PingTask3{
	private Context context;
	private Handler handler;

	ConfigPing(Context context,Handler handler)
	{
		this.context = context;
		this.handler = handler;

		// Restoring the last success time keeps the weekly interval across process restarts; the
		// default of 0 makes the first check due at once.
		this.lastPingTime = context.getSharedPreferences("configping", Context.MODE_PRIVATE).getLong("lastping", 0L);//第2个参数是该名字文件的权限
	}

	@Override
	final String getUrl() {
		return "https://sdk.pingservice.example/config/stats/?appkey="+DeviceInfo3.getExternalId();

	}

	@Override
	final synchronized void onResponse(String data) {

		//把服务器下发的配置保存到sdkConfig
		SharedPreferences.Editor editor = context.getSharedPreferences("sdkConfig", Context.MODE_PRIVATE).edit();

		JSONObject obj;
		try
		{
			obj = new JSONObject(data);
			// Only keys present in the response are written, and absent keys keep their stored
			// values; a value of the wrong type throws partway through.
			if(obj.has("retryTimes"))
				editor.putInt("retryTimes", obj.getInt("retryTimes"));
			if(obj.has("startupPingInterval"))
				editor.putLong("startupPingInterval", obj.getLong("startupPingInterval"));
			if(obj.has("dsPingInterval"))
				editor.putLong("dsPingInterval", obj.getLong("dsPingInterval"));
			if(obj.has("dsPingOnlyWifi"))
				editor.putBoolean("dsPingOnlyWifi", obj.getBoolean("dsPingOnlyWifi"));
			if(obj.has("statisticPingInterval"))
				editor.putLong("statisticPingInterval", obj.getLong("statisticPingInterval"));

		}catch(JSONException e){

			new StringBuilder().append("saveConfigData failed: ").append(e.getMessage());
		}
		// apply runs even after a JSONException, so fields put before the bad one are still saved.
		editor.apply();


		SharedPreferences.Editor editor2 = context.getSharedPreferences("configping", Context.MODE_PRIVATE).edit();
		// The field and the stored value are updated together, so isDue sees the new time at once.
		editor2.putLong("lastping", (this.lastPingTime = System.currentTimeMillis()));
		editor2.apply();

		// The base call clears failCount and inProgress, so the next due tryPing can send again.
		super.onResponse(data);
	}

	@Override
	final long getPingInterval() {
		// 604800000 ms = 7 × 24 × 3600 × 1000, one week.
		return 604800000L;
	}
	@Override
	final synchronized void tryPing() {

		// inProgress blocks a second GET while one is outstanding; only onResponse or onFailure
		// clears it.
		if(!this.inProgress)
		{
			if(this.isDue()&&super.checkNetwork(this.context)){
				this.inProgress = true;
				if(PingTask3.client == null)
					PingTask3.initClient();
				PingTask3.client.get(this.context, this.getUrl(), new ConfigHandler(this, "UTF-8"));
			}
		}

	}
	@Override
	final synchronized void onFailure()
	{
		super.onFailure();

		// super.onFailure raises failCount first, so the first retry waits 2000 ms, then 4000 ms,
		// then 8000 ms.
		this.handler.postDelayed(new ConfigPingRunnable(this), this.getBackoff());
	}

}
