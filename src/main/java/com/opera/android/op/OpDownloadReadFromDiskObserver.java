package com.opera.android.op;

/**
 * Java side of the native OpDownloadReadFromDiskObserver; native code calls its methods through the SwigDirector_ upcalls of OpJNI.
 */
public class OpDownloadReadFromDiskObserver {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpDownloadReadFromDiskObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpDownloadReadFromDiskObserver obj) {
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
        OpJNI.delete_OpDownloadReadFromDiskObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void Ready() {
    OpJNI.OpDownloadReadFromDiskObserver_Ready(swigCPtr, this);
  }
}
