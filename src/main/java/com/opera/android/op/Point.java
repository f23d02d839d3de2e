/*
 * Holds a native Point pointer and an ownership flag; delete, also run by finalize, frees the
 * native object only when owned, clearing the flag first, and then zeroes the pointer.
 */
package com.opera.android.op;

/**
 * Wraps a native Point by pointer.
 */
public class Point {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public Point(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Point obj) {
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
        OpJNI.delete_Point(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
