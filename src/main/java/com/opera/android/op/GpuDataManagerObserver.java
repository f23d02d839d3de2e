package com.opera.android.op;

/**
 * Java side of the native GpuDataManagerObserver; native code calls its methods through the SwigDirector_ upcalls of OpJNI.
 */
public class GpuDataManagerObserver {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public GpuDataManagerObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GpuDataManagerObserver obj) {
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
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public void OnGpuInfoUpdate() {
    OpJNI.GpuDataManagerObserver_OnGpuInfoUpdate(swigCPtr, this);
  }
}
