/*
 * Holds a native pointer and an ownership flag for a session storage namespace; getCPtr maps null
 * to 0, and the native object cannot be freed from Java.
 */
package com.opera.android.op;

/**
 * Wraps a native SessionStorageNamespace by pointer.
 */
public class SessionStorageNamespace {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public SessionStorageNamespace(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SessionStorageNamespace obj) {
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
        // Delete on an owned wrapper throws after clearing the flag; calling again zeroes the
        // pointer.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
}
