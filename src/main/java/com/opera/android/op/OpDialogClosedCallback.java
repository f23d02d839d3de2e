/*
 * Carries a native dialog-closed callback by raw pointer and offers only lifecycle methods;
 * OpJavaScriptDialogManager passes it on through getCPtr, where a null callback becomes pointer 0.
 */
package com.opera.android.op;

/**
 * Wraps a native OpDialogClosedCallback by pointer.
 */
public class OpDialogClosedCallback {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpDialogClosedCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpDialogClosedCallback obj) {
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
        OpJNI.delete_OpDialogClosedCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
