/*
 * Converts between bitmap format codes and enum constants. Each constant stores an explicit code
 * (0, 1, 4, 7 or 8) that need not equal its ordinal, and swigToEnum finds the constant for a given
 * code.
 */
package com.opera.android.op;

public enum AndroidBitmapFormat {
  ANDROID_BITMAP_FORMAT_NONE(0),
  ANDROID_BITMAP_FORMAT_RGBA_8888(1),
  ANDROID_BITMAP_FORMAT_RGB_565(4),
  ANDROID_BITMAP_FORMAT_RGBA_4444(7),
  ANDROID_BITMAP_FORMAT_A_8(8);

  public final int swigValue() {
    return swigValue;
  }

  public static AndroidBitmapFormat swigToEnum(int swigValue) {
    AndroidBitmapFormat[] swigValues = AndroidBitmapFormat.class.getEnumConstants();
    // The fast path indexes the array by code, which only hits for 0 and 1 here. Code 4 lands on
    // A_8 (code 8), fails the match, and is found by the scan below; code 7 is past the length of
    // 5 and also goes to the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AndroidBitmapFormat swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AndroidBitmapFormat.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AndroidBitmapFormat() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AndroidBitmapFormat(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AndroidBitmapFormat(AndroidBitmapFormat swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
