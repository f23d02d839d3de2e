/*
 * Holds a native data object by raw pointer with lifecycle methods only; ownership, set at
 * construction, decides whether delete() or finalization frees the native side.
 */
package com.opera.android.op;

/**
 * Wraps a native OpData by pointer.
 */
public class OpData {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: once swigCPtr is 0, later calls, including the one from
   * finalize(), do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_OpData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
