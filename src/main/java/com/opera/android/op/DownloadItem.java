/*
 * Wraps a download held as a long handle and forwards each call, with the handle and this wrapper,
 * to OpJNI; DownloadState maps integer state codes to constants. Instances are only built from an
 * existing handle, and this class never frees that handle: there is no finalizer, and delete
 * throws if the wrapper is marked as owning.
 */
package com.opera.android.op;

public class DownloadItem {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  public DownloadItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns 0 for a null wrapper, so callers can pass a missing download as a zero handle.
   */
  public static long getCPtr(DownloadItem obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before throwing and the handle is left set, so a second call skips
      // the throw and zeroes the handle.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  
  public static enum DownloadState {
    /**
     * Only the first constant has an explicit code; the rest continue from SwigNext, giving
     * COMPLETE 1 through FILE_BROKEN 4. These equal their ordinals, so swigToEnum's fast path
     * always matches for codes 0 to 4.
     */
    IN_PROGRESS(0),
    COMPLETE,
    CANCELLED,
    INTERRUPTED,
    FILE_BROKEN;
  
    public final int swigValue() {
      return swigValue;
    }
  
    public static DownloadState swigToEnum(int swigValue) {
      DownloadState[] swigValues = DownloadItem.DownloadState.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (DownloadState swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + DownloadState.class + " with value " + swigValue);
    }
  
    @SuppressWarnings("unused")
    private DownloadState() {
      this.swigValue = SwigNext.next++;
    }
  
    @SuppressWarnings("unused")
    private DownloadState(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
  
    @SuppressWarnings("unused")
    private DownloadState(DownloadState swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
  
    private final int swigValue;
  
    private static class SwigNext {
      private static int next = 0;
    }
  }
  
  public void AddObserver(OpDownloadItemObserver obsv) {
    OpJNI.DownloadItem_AddObserver(swigCPtr, this, OpDownloadItemObserver.getCPtr(obsv), obsv);
  }
  
  public void Cancel(boolean user_cancel) {
    OpJNI.DownloadItem_Cancel(swigCPtr, this, user_cancel);
  }
  
  public String GetFileName() {
    return OpJNI.DownloadItem_GetFileName(swigCPtr, this);
  }
  
  public String GetMimeType() {
    return OpJNI.DownloadItem_GetMimeType(swigCPtr, this);
  }
  
  public int GetSize() {
    return OpJNI.DownloadItem_GetSize(swigCPtr, this);
  }
  
  public WebContents GetWebContents() {
    long cPtr = OpJNI.DownloadItem_GetWebContents(swigCPtr, this);
    // A zero handle becomes null; otherwise the returned wrapper is marked as not owning the
    // handle.
    return (cPtr == 0) ? null : new WebContents(cPtr, false);
  }
  
  public void OpenDownload() {
    OpJNI.DownloadItem_OpenDownload(swigCPtr, this);
  }
  
  public void Pause() {
    OpJNI.DownloadItem_Pause(swigCPtr, this);
  }
  
  public void Remove() {
    OpJNI.DownloadItem_Remove(swigCPtr, this);
  }
  
  public void RemoveObserver(OpDownloadItemObserver obsv) {
    OpJNI.DownloadItem_RemoveObserver(swigCPtr, this, OpDownloadItemObserver.getCPtr(obsv), obsv);
  }
  
  public void Resume() {
    OpJNI.DownloadItem_Resume(swigCPtr, this);
  }
  
  @Override
  public boolean equals(Object o) {
    // Equality and hashing use the handle only, so two wrappers of the same download are equal;
    // hashCode keeps the low 32 bits of the handle.
    return o instanceof DownloadItem ? ((DownloadItem)o).swigCPtr == swigCPtr : false;
  }
  @Override
  public int hashCode() {
    return (int)swigCPtr;
  }

}
