/*
 * Runs one ping in the background and applies the server's reply on the main thread. With a stored
 * sid it sends a 24-byte packet of sid and versions; otherwise, with a user id, it sends a packet
 * carrying that id. Once failures times the ping interval reaches the fallback threshold, it posts
 * over HTTP instead of UDP. The reply's command byte then decides whether to store a sid and
 * header, request data or broadcast a reset. Counters are updated, and the owner's callback runs
 * and is cleared.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.opera.android.pushsdk.PushService;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.apache.http.entity.ByteArrayEntity;

public final class PingTask2 extends AsyncTask {

	final PingClient owner;

	private PingTask2(PingClient owner) {
		super();
		this.owner = owner;
	}

	public PingTask2(PingClient pingClient, byte b) {
		this(pingClient);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		byte[] data = null;
		PingClient pingClient = owner;
		byte[] packet = null;
		if (pingClient.prefs.hasSid()) {
			long sid = pingClient.prefs.getLong("sid");
			int dsVersion = pingClient.prefs.getInt("ds_version");
			int pdVersion = pingClient.prefs.getInt("pd_version");
			int messageId = pingClient.prefs.getInt("message_id");
			byte[] data2 = new byte[24];
			ByteBuffer buffer = ByteBuffer.wrap(data2);
			buffer.order(ByteOrder.BIG_ENDIAN);
			// Header is version 1, command 2, body length 20 and a zero byte; the body is the sid
			// (8 bytes) plus three ints (12 bytes), 20 in all.
			buffer.put((byte) 1);
			buffer.put((byte) 2);
			byte[] packet2 = data2;
			buffer.put((byte) 20);
			buffer.put((byte) 0);
			buffer.putLong(sid);
			buffer.putInt(dsVersion);
			buffer.putInt(pdVersion);
			buffer.putInt(messageId);
			packet = packet2;
		} else {
			if (pingClient.prefs.hasUserId()) {
				String userId = pingClient.prefs.getString("user_id");
				byte[] userBytes = userId.getBytes();
				int length = userBytes.length;
				// The length must fit in one signed byte, so longer ids send nothing. Example: a
				// 10-byte id gives a 15-byte packet whose length byte is 11, the id plus its own
				// length byte.
				if (length <= 127) {
					byte[] data3 = new byte[length + 5];
					ByteBuffer buffer = ByteBuffer.wrap(data3);
					buffer.order(ByteOrder.BIG_ENDIAN);
					buffer.put((byte) 1);
					buffer.put((byte) 1);
					byte[] packet2 = data3;
					buffer.put((byte) (length + 1));
					buffer.put((byte) 0);
					buffer.put((byte) length);
					buffer.put(userBytes);
					packet = packet2;
				} else {
					packet = null;
				}
			}
		}
		new StringBuilder("ping body: ").append(Arrays.toString(packet));
		PingClient pingClient2 = owner;
		if (packet != null && packet.length != 0) {
			// Example: 3 failures at a 600000 ms interval give 1800000, so any threshold at or
			// below that uses HTTP.
			if (pingClient2.prefs.getInt("check_failed_count") * pingClient2.prefs.getInt("ping_interval") >= pingClient2.prefs
					.getInt("fallback_threshold")) {
				BodyCaptureHandler responseHandler = new BodyCaptureHandler((byte) 0);
				String url = pingClient2.prefs.isTestServer() ? "http://test.push.example/mtd/"
						: "http://mtd.push.example/mtd/";
				NetworkClient.post(url, new ByteArrayEntity(packet), "application/octet-stream", responseHandler);
				// Body is null if the post failed.
				data = responseHandler.body;
			} else {
				data = pingClient2.sendPing(packet);
			}
		}
		return data;
	}

	@Override
	protected final void onPostExecute(Object s) {
		// A non-null reply resets the failure count to zero; a null reply adds one to it.
		int failedCount = 0;
		boolean handled = false;
		byte[] res = (byte[]) s;
		if (res != null) {
			LogManager.getInstance().flush();
			int i = PrefsStore.getInstance().getInt("mtd_reply_count");
			PrefsStore.getInstance().saveInt("mtd_reply_count", i + 1);
		} else {
			failedCount = owner.prefs.getInt("check_failed_count") + 1;
		}
		owner.prefs.saveInt("check_failed_count", failedCount);
		PingClient pingClient = owner;
		new StringBuilder("reply body: ").append(Arrays.toString(res));
		if (res != null && res.length >= 4) {
			ByteBuffer buffer = ByteBuffer.wrap(res);
			int version = buffer.get();
			byte command = buffer.get();
			int length = buffer.get();
			buffer.get();
			// Only version 1 replies whose third byte equals the bytes after the 4-byte header are
			// acted on.
			if (version == 1 && length + 4 == res.length) {
				switch (command) {
				case 3:
					// Command 3 must carry an 8-byte sid followed by the 12-byte header.
					if (buffer.remaining() != 20) {
						break;
					}
					pingClient.prefs.saveLong("sid", buffer.getLong());
					handled = pingClient.handleReplyHeader(buffer);
					break;
				case 4:
					handled = pingClient.handleReplyHeader(buffer);
					break;
				case 5:
					// Command 5 asks the app, by a broadcast limited to its own package, to supply
					// data.
					Intent intent = new Intent("com.opera.android.pushsdk.action.NEED_DS");
					intent.setPackage(pingClient.context.getPackageName());
					pingClient.context.sendBroadcast(intent);
					break;
				case 6:
					handled = true;
					break;
				case 9:
					Intent resetIntent = new Intent("com.opera.android.pushsdk.action.internal.RESET");
					resetIntent.setClass(pingClient.context, PushService.class);
					pingClient.context.sendBroadcast(resetIntent);
					break;
				default:
					new StringBuilder("unknow command replied from server. command=").append(command).append(", body:")
							.append(Arrays.toString(res));
				}
			}
		}
		// mtd_reply_count counts every non-null reply, but mtd_successed_count counts only replies
		// that a known command handled.
		if (handled) {
			LogManager.getInstance().flush();
			int i2 = PrefsStore.getInstance().getInt("mtd_successed_count");
			PrefsStore.getInstance().saveInt("mtd_successed_count", i2 + 1);
		}
		// Clearing pingTask before running the callback means the client looks idle when the
		// callback runs.
		owner.pingTask = null;
		owner.callback.run();
		owner.callback = null;
	}
}
