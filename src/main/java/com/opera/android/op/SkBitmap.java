/*
 * Holds a native SkBitmap pointer and an ownership flag; delete, also run by finalize, frees the
 * bitmap natively only when owned, then zeroes the pointer.
 */
package com.opera.android.op;

/**
 * Wraps a native SkBitmap by pointer.
 */
public class SkBitmap {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public SkBitmap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SkBitmap obj) {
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
        OpJNI.delete_SkBitmap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
