/*
 * Holds a native callable by raw pointer and has no operations of its own; delete() frees it
 * through OpJNI only when this wrapper owns it, and getCPtr gives other wrappers its address, or 0
 * for null.
 */
package com.opera.android.op;

/**
 * Wraps a native OpCallable by pointer.
 */
public class OpCallable {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpCallable(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpCallable obj) {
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
        OpJNI.delete_OpCallable(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
