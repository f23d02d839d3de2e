package com.opera.android.op;

/**
 * Java side of the native OpCallback; native code calls its methods through the SwigDirector_ upcalls of OpJNI.
 */
public class OpCallback {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpCallback obj) {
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
        OpJNI.delete_OpCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void Run(OpArguments arguments) {
    OpJNI.OpCallback_Run(swigCPtr, this, arguments);
  }
}
