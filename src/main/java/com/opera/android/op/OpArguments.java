/*
 * Wraps a native address with a flag choosing whether delete, also called from finalize, frees the
 * object.
 */
package com.opera.android.op;

/**
 * Wraps a native OpArguments by pointer.
 */
public class OpArguments {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpArguments(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpArguments obj) {
    // A null wrapper yields 0, the same value delete leaves behind.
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
        OpJNI.delete_OpArguments(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
