/*
 * Keeps a native object's address and an ownership flag; an owned object is freed through OpJNI on
 * delete.
 */
package com.opera.android.op;

/**
 * Wraps a native NavigationEntryVector by pointer.
 */
public class NavigationEntryVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public NavigationEntryVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NavigationEntryVector obj) {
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
        OpJNI.delete_NavigationEntryVector(swigCPtr);
      }
      // Borrowed objects are not freed: only the Java pointer is cleared.
      swigCPtr = 0;
    }
  }
}
