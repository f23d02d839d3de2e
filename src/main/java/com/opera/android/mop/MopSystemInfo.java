/*
 * Java base for a native MopSystemInfo object. It holds the native pointer and a flag saying
 * whether Java owns that memory. The no-argument constructor allocates the native object and
 * connects it, so native queries reach the subclass's abstract methods. delete frees the native
 * object only when owned and then zeroes the pointer, so repeated calls do nothing. finalize calls
 * delete.
 */
package com.opera.android.mop;

public abstract class MopSystemInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  public MopSystemInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MopSystemInfo obj) {
    // A null wrapper maps to pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void SetReferrer(String referrer) {
    MOpJNI.MopSystemInfo_SetReferrer(swigCPtr, this, referrer);
  }
  
  /**
   * Synchronized so concurrent callers cannot free the same pointer twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MOpJNI.delete_MopSystemInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public abstract boolean isTablet();
  public abstract int getMCC();
  public abstract int getMNC();
  public abstract int getScreenDpiX();
  public abstract int getScreenDpiY();
  public abstract int getScreenHeight();
  public abstract int getScreenWidth();
  public abstract boolean handleSpecialLink(String link);
  
  public MopSystemInfo() {
    // A freshly allocated native object is owned by Java.
    this(MOpJNI.new_MopSystemInfo(), true);
    MOpJNI.MopSystemInfo_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    MOpJNI.MopSystemInfo_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    MOpJNI.MopSystemInfo_change_ownership(this, swigCPtr, true);
  }
  
  /**
   * Ownership is cleared first, so delete only zeroes the pointer and never frees the native
   * object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
