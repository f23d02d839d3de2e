/*
 * Holds a native object's address plus a flag saying whether this wrapper owns it; finalize hands
 * off to delete.
 */
package com.opera.android.op;

/**
 * Wraps a native ChromiumGeolocationCallback by pointer.
 */
public class ChromiumGeolocationCallback {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public ChromiumGeolocationCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ChromiumGeolocationCallback obj) {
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
        // Owning wrappers throw here, as Java cannot free the object; the cleared flag lets a
        // second delete reset the pointer.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
}
