/*
 * Wraps a native network utility by raw pointer and forwards a local-address check, a
 * local-address lookup and multicast acquire and release to OpJNI. Unlike the other wrappers here,
 * its delete() never frees an owned native object from Java.
 */
package com.opera.android.op;

/**
 * Java side of the native OpDevToolsNetworkUtil; native code calls its methods through the SwigDirector_ upcalls of OpJNI.
 */
public class OpDevToolsNetworkUtil {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpDevToolsNetworkUtil(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpDevToolsNetworkUtil obj) {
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
        // Ownership is cleared before the throw while swigCPtr stays set, so a second delete()
        // skips the throw and just zeroes the pointer.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public boolean HasLocalAddress() {
    return OpJNI.OpDevToolsNetworkUtil_HasLocalAddress(swigCPtr, this);
  }

  /**
   * Returns the native string as is; this class keeps no copy of it.
   */
  public String GetLocalAddress() {
    return OpJNI.OpDevToolsNetworkUtil_GetLocalAddress(swigCPtr, this);
  }

  /**
   * Acquire and release are separate native calls; this class counts neither, so pairing them is
   * up to the caller.
   */
  public void AquireMulticast() {
    OpJNI.OpDevToolsNetworkUtil_AquireMulticast(swigCPtr, this);
  }

  public void ReleaseMulticast() {
    OpJNI.OpDevToolsNetworkUtil_ReleaseMulticast(swigCPtr, this);
  }
}
