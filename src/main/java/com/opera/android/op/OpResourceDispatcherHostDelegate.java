/*
 * Forwards two resource-level requests to native code through OpJNI: creating an authentication
 * dialog for a host, realm and URLRequest, and handling an external-protocol URL. Both send the
 * held pointer with this wrapper.
 */
package com.opera.android.op;

/**
 * Java side of the native OpResourceDispatcherHostDelegate; native code calls its methods through the SwigDirector_ upcalls of OpJNI.
 */
public class OpResourceDispatcherHostDelegate {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpResourceDispatcherHostDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpResourceDispatcherHostDelegate obj) {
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
        OpJNI.delete_OpResourceDispatcherHostDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public OpAuthenticationDialogDelegate CreateAuthenticationDialog(String host, String realm, URLRequest requestOwner) {
    // requestOwner goes as pointer plus wrapper, a null one as 0.
    long cPtr = OpJNI.OpResourceDispatcherHostDelegate_CreateAuthenticationDialog(swigCPtr, this, host, realm, URLRequest.getCPtr(requestOwner), requestOwner);
    // A non-zero result becomes a non-owning OpAuthenticationDialogDelegate, so its delete() only
    // forgets the pointer; 0 gives null.
    return (cPtr == 0) ? null : new OpAuthenticationDialogDelegate(cPtr, false);
  }

  public boolean HandleExternalProtocol(String url) {
    return OpJNI.OpResourceDispatcherHostDelegate_HandleExternalProtocol(swigCPtr, this, url);
  }
}
