/*
 * Holds a native page-state pointer and a flag saying whether this object must free it. The
 * no-argument constructor allocates an owned native object, and PageStateFromEncodedData builds an
 * owned wrapper from bytes. EncodePageState turns the wrapped state back into bytes.
 */
package com.opera.android.op;

/**
 * Wraps a native PageState (the saved state of a page in the engine's history) by pointer.
 */
public class PageState {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public PageState(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public PageState() {
    this(OpJNI.new_PageState(), true);
  }

  public static long getCPtr(PageState obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears the flag before the native free so a repeated or concurrent call frees at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_PageState(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public byte[] EncodePageState(boolean includeFormData) {
    return OpJNI.PageState_EncodePageState(swigCPtr, this, includeFormData);
  }

  public static PageState PageStateFromEncodedData(byte[] data) {
    final long cPtr = OpJNI.PageState_PageStateFromEncodedData(data);
    // A zero pointer from decoding yields null instead of a wrapper.
    return (cPtr == 0) ? null : new PageState(cPtr, true);
  }
}
