/*
 * Reports a newly created download to native code through its one OnDownloadCreated call, using
 * the held pointer; delete() frees the native observer only when this wrapper owns it.
 */
package com.opera.android.op;

/**
 * Java side of the native OpDownloadManagerObserver; native code calls its methods through the SwigDirector_ upcalls of OpJNI.
 */
public class OpDownloadManagerObserver {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpDownloadManagerObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpDownloadManagerObserver obj) {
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
        OpJNI.delete_OpDownloadManagerObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * manager and download each go as pointer plus wrapper, null becoming 0; download_state is
   * converted through swigValue(), so it must not be null, while download_type is already an int.
   */
  public void OnDownloadCreated(DownloadManager manager, DownloadItem download, String name, String path, DownloadItem.DownloadState download_state, int download_type) {
    OpJNI.OpDownloadManagerObserver_OnDownloadCreated(swigCPtr, this, DownloadManager.getCPtr(manager), manager, DownloadItem.getCPtr(download), download, name, path, download_state.swigValue(), download_type);
  }
}
