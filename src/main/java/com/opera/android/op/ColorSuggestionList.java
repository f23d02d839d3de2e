/*
 * Owns or borrows a native object by address; delete, which finalize also calls, frees it only
 * when owned.
 */
package com.opera.android.op;

/**
 * Wraps a native ColorSuggestionList by pointer.
 */
public class ColorSuggestionList {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public ColorSuggestionList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ColorSuggestionList obj) {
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
        OpJNI.delete_ColorSuggestionList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
