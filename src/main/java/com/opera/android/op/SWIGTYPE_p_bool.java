/*
 * Holds an opaque native pointer with an ownership flag; getCPtr returns 0 for null, and delete
 * only zeroes the pointer when not owned.
 */
package com.opera.android.op;

/**
 * Wraps a native SWIGTYPE_p_bool by pointer.
 */
public class SWIGTYPE_p_bool {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public SWIGTYPE_p_bool(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SWIGTYPE_p_bool obj) {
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
        // An owned pointer makes delete throw after clearing the flag; a later call then only
        // zeroes the pointer.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
}
