/*
 * Holds a native authentication-dialog delegate by its raw pointer and forwards OnShow and
 * OnRequestCancelled to OpJNI with that pointer and this wrapper. swigCMemOwn decides whether
 * delete() frees the native object or only forgets its address; finalize() runs the same delete()
 * when the wrapper is collected.
 */
package com.opera.android.op;

/**
 * Java side of the native OpAuthenticationDialogDelegate; native code calls its methods through the SwigDirector_ upcalls of OpJNI.
 */
public class OpAuthenticationDialogDelegate {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpAuthenticationDialogDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpAuthenticationDialogDelegate obj) {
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
        OpJNI.delete_OpAuthenticationDialogDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void OnShow(OpTab tab) {
    // A null tab reaches native code as pointer 0, because getCPtr maps null to 0.
    OpJNI.OpAuthenticationDialogDelegate_OnShow(swigCPtr, this, OpTab.getCPtr(tab), tab);
  }

  public void OnRequestCancelled() {
    OpJNI.OpAuthenticationDialogDelegate_OnRequestCancelled(swigCPtr, this);
  }
}
