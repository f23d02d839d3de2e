/*
 * Forwards turbo statistics (total and turbo byte counts), a client id and per-site request counts
 * to native code through OpJNI, and asks it for country information and a zero-rating rule fetch.
 * Counts travel as Java longs and strings as given, each call with the held pointer and this
 * wrapper.
 */
package com.opera.android.op;

/**
 * Java side of the native OpTurboDelegate; native code calls its methods through the SwigDirector_ upcalls of OpJNI.
 */
public class OpTurboDelegate {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpTurboDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpTurboDelegate obj) {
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
        OpJNI.delete_OpTurboDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void OnTurboStatistics(long total_bytes, long turbo_bytes) {
    OpJNI.OpTurboDelegate_OnTurboStatistics(swigCPtr, this, total_bytes, turbo_bytes);
  }

  public void OnTurboClientId(String clientId) {
    OpJNI.OpTurboDelegate_OnTurboClientId(swigCPtr, this, clientId);
  }

  public void OnTurboSiteStatistics(String site, long total_requests, long total_requests_from_cache, long total_requests_received) {
    // The three counts pass through in this order after the site string.
    OpJNI.OpTurboDelegate_OnTurboSiteStatistics(swigCPtr, this, site, total_requests, total_requests_from_cache, total_requests_received);
  }

  public CountryInformation GetCountryInformation() {
    // A non-zero pointer is wrapped without ownership, so the CountryInformation never frees
    // native memory; 0 gives null, and each call builds a new wrapper.
    long cPtr = OpJNI.OpTurboDelegate_GetCountryInformation(swigCPtr, this);
    return (cPtr == 0) ? null : new CountryInformation(cPtr, false);
  }

  public void FetchZeroRatingRules() {
    OpJNI.OpTurboDelegate_FetchZeroRatingRules(swigCPtr, this);
  }
}
