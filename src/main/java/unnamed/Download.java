/*
 * Tracks one resumable download into a ".part" file beside the target, and saves or restores its
 * state as JSON. start and startWorker launch a DownloadThread numbered by attempt.
 * DownloadHandler receives its messages, updates total, modified and state, and may restart the
 * worker. The stored timestamp must equal the file's modification time before a part file is
 * resumed or a saved record is reloaded.
 */
package unnamed;

import android.os.Handler;

import java.io.File;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class Download {
	public final String url;
	public final File targetFile, partFile;
	public long total, timestamp;
	long modified;
	public DownloadState2 state;
	public DownloadListener3 listener;
	public int maxRetries = 3;
	int attempt, failureCount, errorCount = 0;
	DownloadThread worker;
	final Handler handler = new DownloadHandler(this);

	public Download(String url, File targetFile, long total) {
		this.url = url;
		this.targetFile = targetFile;
		this.partFile = new File(this.targetFile.getAbsolutePath() + ".part");
		this.total = total;
		this.state = DownloadState2.PAUSED;
	}

	void configureWorker(DownloadThread worker) {
		// Resumes from the current part length only if the part file is non-empty and unchanged
		// since timestamp was recorded; otherwise the stale part is deleted and the download
		// begins again.
		boolean resuming = partFile.length() > 0 && partFile.lastModified() == timestamp;
		if (resuming) {
			worker.configureSeeker(modified, partFile.length());
		} else {
			partFile.delete();
		}
		try {
			Proxy proxy = ProxyConfigurer.getProxy(DeviceInfo2.getAppContext(), new URI(url));
			worker.configureProxy(proxy);
			if (DownloadThread.isDirectProxy(proxy)) {
				// A direct connection gets a 2 MiB block size.
				worker.configureBlockSize(2 * 1024 * 1024);
			}
		} catch (URISyntaxException e) {
		}
	}

	void startWorker(String redirectLocation) {
		// stopWorker raises attempt and the new worker takes the next value, so messages carrying
		// any older attempt number fail the check in DownloadHandler.
		stopWorker();
		String url = redirectLocation != null ? redirectLocation : this.url;
		worker = new DownloadThread(++attempt, handler, url, partFile, total);
		configureWorker(worker);
		worker.start();
	}

	public static Download load(File file) {
		Download download = null;
		String jsonText = FileUtils.readText(file, Charset.defaultCharset());
		if (jsonText != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonText);
				download = new Download(jsonObject.getString("url"), new File(jsonObject.getString("file")), 0);
				download.state = DownloadState2.valueOf(jsonObject.getString("state"));
				// A download that was running when saved comes back paused, because no worker
				// exists after loading.
				if (download.state == DownloadState2.IN_PROGRESS)
					download.state = DownloadState2.PAUSED;
				if (!jsonObject.isNull("total"))
					download.total = jsonObject.getLong("total");
				if (!jsonObject.isNull("timestamp"))
					download.timestamp = jsonObject.getLong("timestamp");
				if (!jsonObject.isNull("modified"))
					download.modified = jsonObject.getLong("modified");
				// Drops the record when no timestamp was stored or when the file on disk has
				// changed since the record was saved.
				if (download.timestamp == 0 || download.timestamp != download.getLastModified())
					download = null;
			} catch (JSONException e) {
				download = null;
			}
		}
		return download;
	}

	public final long getLastModified() {
		return state == DownloadState2.COMPLETED ? targetFile.lastModified() : partFile.lastModified();
	}

	public final boolean save(File file) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("url", url);
			jsonObject.put("file", targetFile.getAbsolutePath());
			jsonObject.put("state", state.toString());
			jsonObject.put("total", total);
			// Stores the file's current modification time rather than the timestamp field, so load
			// accepts the record only while that file is untouched.
			jsonObject.put("timestamp", getLastModified());
			jsonObject.put("modified", modified);
			if (FileUtils.writeText(jsonObject.toString(), file, Charset.defaultCharset()))
				return true;
			else
				file.delete();
		} catch (JSONException e) {
		}
		return false;
	}

	public final void start() {
		// failureCount caps redirects per start, so each fresh start allows the full count again.
		failureCount = 0;
		startWorker(null);
	}

	public final void cancel() {
		stopWorker();
		partFile.delete();
		state = DownloadState2.DELETED;
	}

	public final void stopWorker() {
		if (worker != null) {
			worker.setState(DownloadState2.DELETED, false);
			worker = null;
			attempt++;
		}
	}
}
