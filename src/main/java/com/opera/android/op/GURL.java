/*
 * Pairs a native address with an ownership flag; spec reads a string through OpJNI.
 */
package com.opera.android.op;

/**
 * Wraps a native GURL by pointer.
 */
public class GURL {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public GURL(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GURL obj) {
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
        OpJNI.delete_GURL(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String spec() {
    // The pointer is passed as is, with no check for the 0 that delete leaves, so spec needs a
    // live wrapper.
    return OpJNI.GURL_spec(swigCPtr, this);
  }
}
