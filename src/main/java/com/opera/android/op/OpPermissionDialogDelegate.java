/*
 * Carries a native permission-dialog delegate by raw pointer with lifecycle methods only;
 * OpDelegate.RequestPermissionDialog passes it to native code through getCPtr, so a null delegate
 * travels as 0.
 */
package com.opera.android.op;

/**
 * Wraps a native OpPermissionDialogDelegate by pointer.
 */
public class OpPermissionDialogDelegate {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpPermissionDialogDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpPermissionDialogDelegate obj) {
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
        OpJNI.delete_OpPermissionDialogDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
