/*
 * Callbacks through which a Download reports progress, state changes and failure.
 */
package unnamed;

public interface DownloadListener3 {
	void onProgress(int percent, long downloaded, long total);

	void onStateChanged(DownloadState2 state);

	void onFailed();
}
