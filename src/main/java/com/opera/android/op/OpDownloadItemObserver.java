/*
 * Forwards per-download progress, file-name and display-name changes, and state changes to native
 * code through OpJNI. Each call sends the held pointer with this wrapper; strings and ints go as
 * given and the download state goes as its integer code.
 */
package com.opera.android.op;

/**
 * Java side of the native OpDownloadItemObserver; native code calls its methods through the SwigDirector_ upcalls of OpJNI.
 */
public class OpDownloadItemObserver {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpDownloadItemObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpDownloadItemObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_OpDownloadItemObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * bytes_downloaded is an int, so a count above Integer.MAX_VALUE cannot be expressed here.
   */
  public void OnUpdated(int bytes_downloaded) {
    OpJNI.OpDownloadItemObserver_OnUpdated(swigCPtr, this, bytes_downloaded);
  }

  public void OnFileChanged(String name) {
    OpJNI.OpDownloadItemObserver_OnFileChanged(swigCPtr, this, name);
  }

  public void OnDisplayNameChanged(String name) {
    OpJNI.OpDownloadItemObserver_OnDisplayNameChanged(swigCPtr, this, name);
  }

  /**
   * A null state throws NullPointerException at swigValue() before the native call;
   * open_when_complete passes unchanged.
   */
  public void OnStateChanged(DownloadItem.DownloadState state, boolean open_when_complete) {
    OpJNI.OpDownloadItemObserver_OnStateChanged(swigCPtr, this, state.swigValue(), open_when_complete);
  }
}
