/*
 * Holds a native Rect pointer and an ownership flag; getCPtr maps null to 0, and delete cannot
 * free an owned Rect from Java.
 */
package com.opera.android.op;

/**
 * Wraps a native Rect by pointer.
 */
public class Rect {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public Rect(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Rect obj) {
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
        // The flag is already cleared and the pointer kept, so a second delete just zeroes the
        // pointer.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
}
