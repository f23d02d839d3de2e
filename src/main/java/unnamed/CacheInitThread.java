/*
 * Background thread that, when started, gets the device identifier through DeviceInfo using the
 * activity's application context, so this work runs off the caller's thread.
 */
package unnamed;

import android.content.Context;

import com.opera.android.OperaMainActivity;

public final class CacheInitThread extends Thread {
	final OperaMainActivity activity;

	public CacheInitThread(OperaMainActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@Override
	public final void run() {
		Context context = activity.getApplicationContext();
		DeviceInfo.getDeviceIdentifier(context);
	}
}
