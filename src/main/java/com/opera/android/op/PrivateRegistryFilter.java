/*
 * Maps integer codes for the private registry filter to enum constants and back.
 */
package com.opera.android.op;

public enum PrivateRegistryFilter {
  /**
   * EXCLUDE has the explicit code 0 and sets SwigNext.next to 1, which the no-argument constructor
   * then gives to INCLUDE. Codes therefore equal ordinals, so swigToEnum's fast path hits for 0
   * and 1, and any other code throws.
   */
  EXCLUDE_PRIVATE_REGISTRIES(0),
  INCLUDE_PRIVATE_REGISTRIES;

  public final int swigValue() {
    return swigValue;
  }

  public static PrivateRegistryFilter swigToEnum(int swigValue) {
    PrivateRegistryFilter[] swigValues = PrivateRegistryFilter.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (PrivateRegistryFilter swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + PrivateRegistryFilter.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private PrivateRegistryFilter() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private PrivateRegistryFilter(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private PrivateRegistryFilter(PrivateRegistryFilter swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
