/*
 * Converts between native integers and this enum's constants; it declares none, so swigToEnum
 * throws IllegalArgumentException for any value.
 */
package com.opera.android.op;

/**
 * Native enum WindowContainerType; constants come from the engine by value (swigToEnum).
 */
public enum WindowContainerType {
  ;

  public final int swigValue() {
    return swigValue;
  }

  public static WindowContainerType swigToEnum(int swigValue) {
    WindowContainerType[] swigValues = WindowContainerType.class.getEnumConstants();
    // A value is first tried as an array index whose constant must carry it, then looked up by a
    // linear scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (WindowContainerType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + WindowContainerType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private WindowContainerType() {
    // Constants are numbered from 0 in declaration order by a shared counter.
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
