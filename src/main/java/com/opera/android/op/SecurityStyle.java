/*
 * Maps native integers to constants of this enum and back; as no constants are declared,
 * swigToEnum throws for every value.
 */
package com.opera.android.op;

/**
 * Native enum SecurityStyle; constants come from the engine by value (swigToEnum).
 */
public enum SecurityStyle {
  ;

  public final int swigValue() {
    return swigValue;
  }

  public static SecurityStyle swigToEnum(int swigValue) {
    SecurityStyle[] swigValues = SecurityStyle.class.getEnumConstants();
    // Fast path: the value is used as an array index when the constant there carries it; otherwise
    // a linear search runs.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SecurityStyle swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SecurityStyle.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SecurityStyle() {
    // Each constant takes the next counter value in declaration order, so values run 0, 1, 2 and
    // so on.
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
