package com.opera.android.op;

/**
 * Java side of the native OpColorChooser; native code calls its methods through the SwigDirector_ upcalls of OpJNI.
 */
public class OpColorChooser {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpColorChooser(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpColorChooser obj) {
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
        OpJNI.delete_OpColorChooser(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void SetSelectedColor(int color) {
    OpJNI.OpColorChooser_SetSelectedColor(swigCPtr, this, color);
  }

  public void End() {
    OpJNI.OpColorChooser_End(swigCPtr, this);
  }
}
