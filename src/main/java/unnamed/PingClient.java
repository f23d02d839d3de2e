/*
 * Talks to the push server over UDP. It resolves the server address, preferring a cached IP while
 * its TTL holds, sends a ping datagram to port 2012, and returns the reply bytes. It parses the
 * 12-byte reply header into stored preferences and computes the next check time from the interval
 * and failure count. PingTask2 reads and clears the pingTask and callback fields when a ping
 * finishes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public final class PingClient {

	public PrefsStore prefs;
	public Context context;
	public PingTask2 pingTask;
	public Runnable callback;

	public PingClient(Context activity) {
		prefs = PrefsStore.getInstance();
		context = activity;
	}

	private static InetAddress resolveHost(String host) {
		InetAddress as;
		// A null, empty or unresolvable host yields null.
		if (TextUtils.isEmpty(host)) {
			as = null;
		} else {
			try {
				as = InetAddress.getByName(host);
			} catch (UnknownHostException e) {
				as = null;
			}
		}
		return as;
	}

	private InetAddress resolveServer() {
		InetAddress as = null;
		long time = prefs.getLong("mtd_server_ip_ttl");
		String address;
		String host;
		// Once the TTL has passed, the cached IP is skipped. A cached value that fails to resolve
		// also falls through to the fixed host.
		if (System.currentTimeMillis() > time) {
			address = null;
		} else {
			address = prefs.getString("mtd_server_ip");
		}
		as = resolveHost(address);
		if (as == null) {
			if (prefs.isTestServer()) {
				host = "203.0.113.135";
			} else {
				host = "mtd.push.example";
			}
			if (!TextUtils.isEmpty(host)) {
				try {
					as = InetAddress.getByName(host);
					if (as != null) {
						// A successful lookup is cached for 600000 ms, ten minutes.
						prefs.cacheServerIp(as.getHostAddress(), 600000);
					}
				} catch (UnknownHostException e1) {
					new StringBuilder("lookup server failed: ").append(e1.toString());
				}
			}
		}
		return as;
	}

	final boolean handleReplyHeader(ByteBuffer buffer) {
		boolean handled;
		// Expects exactly three ints left: ds_version, pd_version and a message id. Any other size
		// leaves preferences untouched.
		if (buffer.remaining() != 12) {
			handled = false;
		} else {
			prefs.saveInt("ds_version", buffer.getInt());
			prefs.saveInt("pd_version", buffer.getInt());
			int messageId = buffer.getInt();
			// A zero or unchanged message id leaves the stored ids alone. A new id is recorded and
			// also marked pending, which is what the message fetch checks.
			if (messageId != 0 && messageId != prefs.getInt("message_id")) {
				prefs.saveInt("message_id", messageId);
				prefs.saveInt("pending_message_id", messageId);
			}
			handled = true;
		}
		return handled;
	}

	public final long getNextCheckTime() {
		long interval = prefs.getInt("ping_interval");
		long lastCheckTime = prefs.getLong("last_check_time");
		long failedCount = prefs.getInt("check_failed_count");
		// Example: interval 300000, last check 1000000 and two failures give 1000000 + 300000 +
		// 2*2*60000 = 1540000, then capped at the last check plus fallback_threshold.
		long nextTime = lastCheckTime + interval;
		if (failedCount > 0) {
			nextTime += (failedCount << 1) * 60 * 1000;
		}
		return Math.min(nextTime, lastCheckTime + (long) prefs.getInt("fallback_threshold"));
	}

	final byte[] sendPing(byte[] data) {
		DatagramPacket packet;
		byte[] res = null;
		InetAddress address = resolveServer();
		if (address != null) {
			DatagramSocket socket = null;
			try {
				socket = new DatagramSocket();
				socket.setSoTimeout(10 * 1000);
				DatagramPacket request = new DatagramPacket(data, data.length, address, 2012);
				socket.send(request);
				// receive truncates replies longer than 32 bytes.
				byte[] buf = new byte[32];
				packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
			} catch (IOException e) {
				new StringBuilder("network error: ").append(e.toString());
				// Clearing the cached IP with a zero TTL forces a fresh lookup on the next ping
				// after any send error or 10-second timeout.
				prefs.cacheServerIp("", 0);
				packet = null;
			} finally {
				if (socket != null) {
					socket.close();
				}
			}
			// Only the received length is copied, so an empty reply returns null.
			if (packet != null && packet.getLength() != 0) {
				res = new byte[packet.getLength()];
				System.arraycopy(packet.getData(), 0, res, 0, packet.getLength());
			}
		}
		return res;
	}
}
