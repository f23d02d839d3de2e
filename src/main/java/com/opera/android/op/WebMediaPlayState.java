/*
 * Maps the engine's media-play integers to three constants and back through swigValue and
 * swigToEnum.
 */
package com.opera.android.op;

/**
 * Media playing state of a page, as the engine reports it.
 */
public enum WebMediaPlayState {
  MediaInactive,
  MediaPlaying,
  MediaSuspended;

  public final int swigValue() {
    return swigValue;
  }

  public static WebMediaPlayState swigToEnum(int swigValue) {
    WebMediaPlayState[] swigValues = WebMediaPlayState.class.getEnumConstants();
    // With values 0, 1 and 2, swigToEnum(1) finds MediaPlaying by index at once; swigToEnum(5) is
    // out of range, the search finds nothing, and it throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (WebMediaPlayState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + WebMediaPlayState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private WebMediaPlayState() {
    // Each constant takes the next counter value in declaration order, so MediaInactive is 0 and
    // MediaSuspended is 2.
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
