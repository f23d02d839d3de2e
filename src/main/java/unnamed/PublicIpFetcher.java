/*
 * Holds the last fetched public IP and a fetching flag, both read and written under the class
 * lock. startFetch sets the flag and runs an IpFetchTask on a priority-1 thread. IpFetchCallback
 * clears the flag on mainHandler once the fetch ends.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class PublicIpFetcher {
	private static String ip;
	private static boolean fetching;
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	static {
		ip = "";
	}

	static synchronized void setIp(String address) {
		ip = address;
	}

	public static synchronized void setFetching(boolean isFetching) {
		fetching = isFetching;
	}

	public static synchronized boolean isFetching() {
		return fetching;
	}

	public static synchronized String getIp() {
		return ip;
	}

	public static synchronized void clearIp() {
		ip = "";
	}

	public static void startFetch() {
		// The flag is set before the thread starts, so isFetching is already true when startFetch
		// returns.
		setFetching(true);
		Thread t = new Thread(new IpFetchTask());
		t.setPriority(1);
		t.start();
	}
}
