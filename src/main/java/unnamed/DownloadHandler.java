/*
 * Applies messages sent to a Download's handler, on the thread whose Looper created it. The what
 * code selects the message type: 1 progress, 2 file length and modification time, 3 state report,
 * 4 redirect, 5 failure. Messages whose arg1 is not the current attempt are ignored, and so are
 * messages whose object has the wrong type.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {
	final Download download;

	DownloadHandler(Download download2) {
		download = download2;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.arg1 != download.attempt) {
			return;
		}
		try {
			switch (msg.what) {
			case 1:
				ProgressEvent progress = ((ProgressEvent) msg.obj);
				// Progress clears errorCount, so maxRetries counts only failures in a row with no
				// progress between them.
				download.errorCount = 0;
				if (download.listener != null)
					download.listener.onProgress(progress.percent, progress.downloaded, progress.total);
				break;
			case 2:
				FileInfo fileInfo = (FileInfo) msg.obj;
				download.total = fileInfo.totalLength;
				download.modified = fileInfo.lastModified;
				break;
			case 3: {
				assert msg.arg2 >= 0 && msg.arg2 < DownloadState2.values().length;
				DownloadState2 state = DownloadState2.values()[msg.arg2];
				Download download = this.download;
				Object cause = msg.obj;
				if (state == DownloadState2.PARTIAL_COMPLETED) {
					// Records the part file time so that configureWorker resumes from the part
					// instead of deleting it.
					download.timestamp = download.getLastModified();
					download.start();
				} else if (state == DownloadState2.FAILED && download.errorCount++ < download.maxRetries) {
					download.timestamp = download.getLastModified();
					download.stopWorker();
					download.worker = new DownloadThread(++download.attempt, download.handler, download.url,
							download.partFile, download.total);
					download.configureWorker(download.worker);
					download.worker.delayMillis = 3000;
					download.worker.start();
				} else {

					if (state == DownloadState2.COMPLETED) {
						// If the part file cannot be renamed to the target, the completion is
						// reported as FAILED.
						if (!download.partFile.renameTo(download.targetFile)) {
							state = DownloadState2.FAILED;
						}
					}
					download.state = state;
					if (download.listener != null)
						download.listener.onStateChanged(state);
				}
				break;
			}
			case 4:
				RedirectInfo redirectInfo = (RedirectInfo) msg.obj;
				download.stopWorker();
				// Follows up to five redirects since the last start; the sixth one ends in FAILED.
				if (download.failureCount++ < 5) {
					download.startWorker(redirectInfo.location);
				} else {
					download.state = DownloadState2.FAILED;
					if (download.listener != null)
						download.listener.onStateChanged(download.state);
				}
				break;
			case 5:
				download.stopWorker();
				download.state = DownloadState2.FAILED;
				if (download.listener != null)
					download.listener.onFailed();
				break;
			}
		} catch (ClassCastException e) {
		}
	}
}
