/*
 * Carries a native object's address and whether this wrapper owns it; finalize defers to delete.
 */
package com.opera.android.op;

/**
 * Wraps a native NavigationEntry by pointer.
 */
public class NavigationEntry {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public NavigationEntry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NavigationEntry obj) {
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
        // Owned objects make delete throw; since the flag is already false, the next call just
        // sets the pointer to 0.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
}
