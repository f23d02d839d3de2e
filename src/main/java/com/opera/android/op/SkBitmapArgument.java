/*
 * Holds a native SkBitmapArgument pointer and an ownership flag; delete, also run by finalize,
 * frees it natively only when owned, clearing the flag first, then zeroes the pointer.
 */
package com.opera.android.op;

/**
 * Wraps a native SkBitmapArgument by pointer.
 */
public class SkBitmapArgument {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public SkBitmapArgument(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SkBitmapArgument obj) {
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
        OpJNI.delete_SkBitmapArgument(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
