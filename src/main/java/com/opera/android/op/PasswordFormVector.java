/*
 * Holds a native vector pointer with an ownership flag. size and get read the native vector
 * through that pointer. delete, also run by finalize, frees the vector only when owned.
 */
package com.opera.android.op;

/**
 * Wraps a native PasswordFormVector by pointer.
 */
public class PasswordFormVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public PasswordFormVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public PasswordFormVector() {
    this(OpJNI.new_PasswordFormVector__SWIG_0(), true);
  }

  public long size() {
    return OpJNI.PasswordFormVector_size(swigCPtr, this);
  }

  public PasswordForm get(int i) {
    // Element wrappers are made with ownership false, so deleting or finalizing one frees nothing
    // and the vector keeps control of that memory.
    return new PasswordForm(OpJNI.PasswordFormVector_get(swigCPtr, this, i), false);
  }

  public static long getCPtr(PasswordFormVector obj) {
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
        OpJNI.delete_PasswordFormVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
