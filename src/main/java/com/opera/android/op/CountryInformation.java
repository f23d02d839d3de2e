/*
 * Holds a native object's address; the constructor's flag says whether delete, also run by
 * finalize, must free it.
 */
package com.opera.android.op;

/**
 * Wraps a native CountryInformation by pointer.
 */
public class CountryInformation {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public CountryInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CountryInformation obj) {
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
        OpJNI.delete_CountryInformation(swigCPtr);
      }
      // Zeroing the pointer makes later delete calls, including the one from finalize, do nothing.
      swigCPtr = 0;
    }
  }
}
