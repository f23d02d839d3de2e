/*
 * Forwards thumbnail removal, refresh and lookup by URL string, plus a stopped notice, to native
 * code through OpJNI using the held pointer. GetThumbnail is the only call that returns something,
 * a borrowed bitmap wrapper.
 */
package com.opera.android.op;

/**
 * Java side of the native OpDevToolsServerDelegate; native code calls its methods through the SwigDirector_ upcalls of OpJNI.
 */
public class OpDevToolsServerDelegate {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpDevToolsServerDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpDevToolsServerDelegate obj) {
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
        OpJNI.delete_OpDevToolsServerDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void RemoveThumbnail(String url) {
    OpJNI.OpDevToolsServerDelegate_RemoveThumbnail(swigCPtr, this, url);
  }

  public void RefreshThumbnail(String url) {
    OpJNI.OpDevToolsServerDelegate_RefreshThumbnail(swigCPtr, this, url);
  }

  public SkBitmap GetThumbnail(String url) {
    // Pointer 0 means no bitmap and yields null; otherwise the SkBitmap wrapper is built with
    // cMemoryOwn false, so dropping or deleting it frees nothing native.
    long cPtr = OpJNI.OpDevToolsServerDelegate_GetThumbnail(swigCPtr, this, url);
    return (cPtr == 0) ? null : new SkBitmap(cPtr, false);
  }

  public void OnStopped() {
    OpJNI.OpDevToolsServerDelegate_OnStopped(swigCPtr, this);
  }
}
