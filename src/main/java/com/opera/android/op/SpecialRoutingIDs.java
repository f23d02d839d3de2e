/*
 * Maps two special routing ID codes, -2 and Integer.MAX_VALUE, to enum constants and back.
 */
package com.opera.android.op;

public enum SpecialRoutingIDs {
  MSG_ROUTING_NONE(-2),
  MSG_ROUTING_CONTROL(Integer.MAX_VALUE);

  public final int swigValue() {
    return swigValue;
  }

  public static SpecialRoutingIDs swigToEnum(int swigValue) {
    SpecialRoutingIDs[] swigValues = SpecialRoutingIDs.class.getEnumConstants();
    // Neither code is a valid array index: -2 fails the non-negative test, and Integer.MAX_VALUE
    // is not below the length of 2. Both are found by the linear scan, and any other code throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SpecialRoutingIDs swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SpecialRoutingIDs.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SpecialRoutingIDs() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SpecialRoutingIDs(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SpecialRoutingIDs(SpecialRoutingIDs swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
