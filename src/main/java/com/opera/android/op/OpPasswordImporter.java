/*
 * Pairs an owning wrapper around a native importer with a static Import call that needs no
 * instance.
 */
package com.opera.android.op;

/**
 * Wraps the native password importer, which reads the saved passwords of an older installation
 * into a PasswordFormVector.
 */
public class OpPasswordImporter {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpPasswordImporter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Allocates a new native importer and owns it, so delete() or finalization frees it.
   */
  public OpPasswordImporter() {
    this(OpJNI.new_OpPasswordImporter(), true);
  }

  public static long getCPtr(OpPasswordImporter obj) {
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
        OpJNI.delete_OpPasswordImporter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Sends the path and the vector as pointer plus wrapper; the boolean comes straight from native
   * code, and a null forms arrives as pointer 0.
   */
  public static boolean Import(String path, PasswordFormVector forms) {
    return OpJNI.OpPasswordImporter_Import(path, PasswordFormVector.getCPtr(forms), forms);
  }
}
