/*
 * Carries a native multiple-choice dialog delegate by raw pointer with lifecycle methods only;
 * OpDelegate.RequestMultipleChoiceDialog sends it to native code through getCPtr, where null
 * becomes 0.
 */
package com.opera.android.op;

/**
 * Wraps a native OpMultipleChoiceDialogDelegate by pointer.
 */
public class OpMultipleChoiceDialogDelegate {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpMultipleChoiceDialogDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpMultipleChoiceDialogDelegate obj) {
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
        OpJNI.delete_OpMultipleChoiceDialogDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
