/*
 * Holds a native multiple-choice entry by raw pointer with lifecycle methods only; delete() clears
 * ownership before freeing, so the native object is released at most once and the pointer is 0
 * afterwards.
 */
package com.opera.android.op;

/**
 * Wraps a native OpMultipleChoiceEntry by pointer.
 */
public class OpMultipleChoiceEntry {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpMultipleChoiceEntry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpMultipleChoiceEntry obj) {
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
        OpJNI.delete_OpMultipleChoiceEntry(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
