/*
 * Holds a native object's address; when the constructor marks it owned, delete frees it once
 * through OpJNI.
 */
package com.opera.android.op;

/**
 * Wraps a native OpAuthenticationDialog by pointer.
 */
public class OpAuthenticationDialog {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpAuthenticationDialog(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpAuthenticationDialog obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // Collection of the wrapper reaches the same once-only free as an explicit delete.
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_OpAuthenticationDialog(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
