/*
 * Holds a native navigation history by raw pointer and offers no operations; when it owns the
 * pointer, delete() or finalization frees it through delete_OpNavigationHistory, otherwise they
 * only forget the address.
 */
package com.opera.android.op;

/**
 * Wraps a native OpNavigationHistory by pointer.
 */
public class OpNavigationHistory {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpNavigationHistory(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpNavigationHistory obj) {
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
        OpJNI.delete_OpNavigationHistory(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
