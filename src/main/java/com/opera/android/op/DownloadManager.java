/*
 * Refers to a native object by address; finalize calls delete, which cannot free an owned object
 * from Java.
 */
package com.opera.android.op;

/**
 * Wraps a native DownloadManager by pointer.
 */
public class DownloadManager {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public DownloadManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DownloadManager obj) {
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
        // Clearing the flag first means a second delete skips this throw and resets the pointer to
        // 0.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
}
