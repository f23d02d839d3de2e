/*
 * Pairs a native address with an ownership flag; an owned object is freed through OpJNI on delete
 * or finalization.
 */
package com.opera.android.op;

/**
 * Wraps a native GPUInfo by pointer.
 */
public class GPUInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public GPUInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GPUInfo obj) {
    // Gives native calls 0 for a null wrapper.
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
        OpJNI.delete_GPUInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
