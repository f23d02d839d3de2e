/*
 * Receives a download task's progress deltas and its completion or failure reports.
 */
package unnamed;

/*package*/ interface DownloadListener2 {

    void onError(int taskId, DownloadErrorType errorCode);

    void onProgress(int taskId, long downloadBytes);

}
