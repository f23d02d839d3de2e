/*
 * Keeps a native object's address and an ownership flag; finalize calls delete when the wrapper is
 * collected.
 */
package com.opera.android.op;

/**
 * Wraps a native BrowserContext by pointer.
 */
public class BrowserContext {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public BrowserContext(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BrowserContext obj) {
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
        // An owned object cannot be freed from Java; the flag is cleared first, so a later delete
        // only zeroes the pointer.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
}
