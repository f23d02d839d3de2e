/*
 * Translates native integers to this enum's constants and back; with no constants declared, every
 * swigToEnum call ends in IllegalArgumentException.
 */
package com.opera.android.op;

/**
 * Native enum WindowOpenDisposition; constants come from the engine by value (swigToEnum).
 */
public enum WindowOpenDisposition {
  ;

  public final int swigValue() {
    return swigValue;
  }

  public static WindowOpenDisposition swigToEnum(int swigValue) {
    WindowOpenDisposition[] swigValues = WindowOpenDisposition.class.getEnumConstants();
    // The value is tried directly as an index, checked against the constant's value, before a full
    // linear scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (WindowOpenDisposition swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + WindowOpenDisposition.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private WindowOpenDisposition() {
    // Each constant receives the counter's next value, starting at 0, in declaration order.
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
