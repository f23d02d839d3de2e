/*
 * Holds a native tab by raw pointer with lifecycle methods only;
 * OpAuthenticationDialogDelegate.OnShow passes it to native code through getCPtr, turning null
 * into 0.
 */
package com.opera.android.op;

/**
 * Wraps a native OpTab by pointer.
 */
public class OpTab {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpTab(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpTab obj) {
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
        OpJNI.delete_OpTab(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
