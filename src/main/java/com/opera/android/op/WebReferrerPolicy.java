/*
 * Maps integer referrer policy codes to enum constants and back.
 */
package com.opera.android.op;

public enum WebReferrerPolicy {
  /**
   * With no explicit codes, the no-argument constructor takes codes 0 to 3 from SwigNext in
   * declaration order, so WebReferrerPolicyNever is 2 and each code equals the constant's ordinal.
   */
  WebReferrerPolicyAlways,
  WebReferrerPolicyDefault,
  WebReferrerPolicyNever,
  WebReferrerPolicyOrigin;

  public final int swigValue() {
    return swigValue;
  }

  public static WebReferrerPolicy swigToEnum(int swigValue) {
    WebReferrerPolicy[] swigValues = WebReferrerPolicy.class.getEnumConstants();
    // Codes 0 to 3 always hit this index lookup; anything else falls through the scan and throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (WebReferrerPolicy swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + WebReferrerPolicy.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private WebReferrerPolicy() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private WebReferrerPolicy(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private WebReferrerPolicy(WebReferrerPolicy swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
