/*
 * Holds a native object's address and an ownership flag; delete frees the object only when owned,
 * then forgets the address.
 */
package com.opera.android.op;

/**
 * Wraps a native ColorSuggestion by pointer.
 */
public class ColorSuggestion {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public ColorSuggestion(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ColorSuggestion obj) {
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
        // The flag is cleared before the native free, so a repeated delete cannot free twice.
        OpJNI.delete_ColorSuggestion(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
