/*
 * Carries a native geolocation callback by raw pointer with lifecycle methods only; an owning
 * wrapper frees the native side once, through delete() or finalization, and getCPtr gives 0 for
 * null.
 */
package com.opera.android.op;

/**
 * Wraps a native OpGeolocationCallback by pointer.
 */
public class OpGeolocationCallback {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpGeolocationCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpGeolocationCallback obj) {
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
        OpJNI.delete_OpGeolocationCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
